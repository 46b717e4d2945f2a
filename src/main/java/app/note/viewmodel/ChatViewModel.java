package app.note.viewmodel;

import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import base.BaseViewModel;

import java.io.Serializable;
import java.util.Objects;

import me.drarebex.leafnote.R;
import me.drarebex.leafnote.model.ChatMessage;
import me.drarebex.leafnote.model.Note;
import me.drarebex.leafnote.model.NoteArg;
import me.drarebex.leafnote.net.ai.AiProvider;

import kotlin.Unit;

import ai.AiManager;

import app.extensions.ResourceUtils;
import app.extensions.ToastHelper;
import app.notes.repo.ChatRepo;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.bean.Result;

/**
 * Registers itself with the static listeners of ChatRepo and AiManager when built and removes
 * itself in onCleared. Each add needs a matching remove, or the shared registries keep this view
 * model alive and go on calling it after it is cleared.
 */
public final class ChatViewModel extends BaseViewModel implements ChatRepo.MessageListener, ChatRepo.StatusListener, AiManager.AiProviderListener, AiManager.AiStateListener {
    public @Nullable Note note;
    public boolean processing;

    public @NotNull MutableLiveData<AiConfiguration> configState = new MutableLiveData<>();

    public ChatViewModel(@NotNull Application application) {
        super(application);
        ChatRepo.addMessageListener(this);
        ChatRepo.addStatusListener(this);
        AiManager.addStateListener(this);
        AiManager.addProviderListener(this);

        configState.setValue(new AiConfiguration());
    }

    @Override
    public void onCleared() {
        super.onCleared();
        // Mirrors the four adds in the constructor one for one.
        ChatRepo.removeMessageListener(this);
        ChatRepo.removeStatusListener(this);
        AiManager.removeStateListener(this);
        AiManager.removeProviderListener(this);
    }

    @Override
    public void onStatusChanged(boolean processing) {
        // Keeps the field in step with the repo before observers are told, so getProcessing agrees
        // with the event just sent.
        this.processing = processing;
        notifyChange(boolean.class, processing);
    }

    @Override
    public void onStateChanged(boolean enabled) {
        // The enabled flag comes from the event itself, while the configured flag is read again
        // from AiManager.
        configState.setValue(new AiConfiguration(enabled, AiManager.isAiAvailable()));
    }

    public void onAiCleared() {
        configState.setValue(new AiConfiguration());
    }

    @Override
    public void onMessage(@NotNull Result<ChatMessage> res) {
        if (res.isSuccess()) {
            // Messages that arrive before readArguments has set a note are dropped.
            if (note == null) {
                return;
            }
            ChatMessage chatMessage = res.getData();
            String chatPath = ChatRepo.getChatPath(note);
            // The repo sends every chat's messages to all listeners, so only those aimed at this
            // note's chat path are forwarded. Objects.equals also handles a null target.
            if (Objects.equals(chatMessage.getTarget(), chatPath)) {
                notifyChange(ChatMessage.class, chatMessage);
            }
        } else {
            // A failure with no message shows no toast.
            if (TextUtils.isEmpty(res.getMessage())) return;
            ToastHelper.showToast(res.getMessage());
        }
    }

    @Override
    public void onProviderChanged(@NotNull AiProvider provider) {
        configState.setValue(new AiConfiguration());
    }

    public void readArguments(@NotNull Bundle bundle) {
        Serializable argObj = bundle.getSerializable("__arg_note_arg__");
        // A missing bundle entry or one of another type leaves note as it was, so the later calls
        // that check note do nothing.
        NoteArg arg = argObj instanceof NoteArg ? (NoteArg) argObj : null;
        if (arg == null) return;
        this.note = arg.getNote();
    }

    public void loadMessages() {
        if (note == null) return;
        ChatRepo.load(note, res -> {
            if (res.isSuccess()) {
                notifyListChange(ChatMessage.class, res.getData());
            } else {
                notifyListError(ChatMessage.class, res.getCode(), res.getMessage());
            }
            return Unit.INSTANCE;
        });
    }

    public void sendMessage(@NotNull ChatMessage message) {
        ChatRepo.deleteMessage(message, res -> {
            if (res.isSuccess()) {
                notifyChange(ChatMessage.class, res.getData(), 1);
            } else {
                notifyError(ChatMessage.class, res.getCode(), res.getMessage(), 1);
            }
            return Unit.INSTANCE;
        });
    }

    public void askAboutArticle(@NotNull String message, @NotNull String article) {
        if (note == null) return;
        ChatRepo.sendMessage(note, article, message, res -> {
            if (res.isSuccess()) {
                notifyChange(ChatMessage.class, res.getData());
            } else {
                notifyError(ChatMessage.class, res.getCode(), res.getMessage());
            }
            return Unit.INSTANCE;
        });
    }

    public @Nullable Note getNote() {
        return note;
    }

    public boolean getProcessing() {
        return processing;
    }

    public void setProcessing(boolean processing) {
        this.processing = processing;
    }

    public @NotNull MutableLiveData<AiConfiguration> getConfigState() {
        return configState;
    }

    public void setConfigState(@NotNull MutableLiveData<AiConfiguration> liveData) {
        this.configState = liveData;
    }

    /**
     * Immutable snapshot of the two AI flags. Equality and hash use both flags, so two snapshots
     * with the same flags are equal.
     */
    public static final class AiConfiguration {
        public final boolean enabled, configured;

        public AiConfiguration(boolean enabled, boolean configured) {
            this.enabled = enabled;
            this.configured = configured;
        }

        public AiConfiguration() {
            this(!AiManager.isAiDisabled(), AiManager.isAiAvailable());
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) return true;
            if (!(o instanceof AiConfiguration)) return false;

            AiConfiguration that = (AiConfiguration) o;
            return enabled == that.enabled && configured == that.configured;
        }

        @Override
        public int hashCode() {
            // For example, (true, false) gives 31 * 1231 + 1237 = 39398.
            int result = Boolean.hashCode(enabled);
            return 31 * result + Boolean.hashCode(configured);
        }

        @NotNull
        @Override
        public String toString() {
            return "AIConfiguration(isEnabled=" + enabled + ", isConfigured=" + configured + ")";
        }

        public boolean getEnabled() {
            return this.enabled;
        }

        public boolean getConfigured() {
            return this.configured;
        }

        @NotNull
        public AiConfiguration copy(boolean enabled, boolean configured) {
            return new AiConfiguration(enabled, configured);
        }

        public @NotNull String getErrorMessage() {
            // The disabled check comes first, so when both flags are false the disabled message is
            // the one shown.
            if (!enabled) return ResourceUtils.getString(R.string.stringIdAiDisabled);
            if (!configured) return ResourceUtils.getString(R.string.stringIdAiNotConfigured);
            return "";
        }

        public boolean needsSetup() {
            // True whenever either flag is false.
            return !enabled || !configured;
        }
    }

    public static final int DEFAULT_MODE = 1;

    public static final @NotNull Companion Companion = new Companion();

    public static final class Companion {
        public Companion() {}
    }
}
