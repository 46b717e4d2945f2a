/*
 * Loads the user's messages from UserRepo and marks chosen ones as read. loadMessages signals a
 * load, then posts either the fetched list or an error code and message, all under the
 * UserMessageVo.class key of BaseViewModel. markAsRead works on a list the caller already holds.
 * It picks the unread messages at the given positions and sends their ids to
 * UserRepo.markMessagesRead. Only in the success callback does it set read to true on those same
 * objects, so the caller's list changes in place.
 */
package app.viewmodel;

import android.app.Application;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import me.drarebex.leafnote.net.model.UserMessageVo;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.SourceDebugExtension;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import base.BaseViewModel;

import user.repo.UserRepo;

@SourceDebugExtension({"SMAP\nMessageViewModel.kt\nKotlin\n*S Kotlin\n*F\n+ 1 MessageViewModel.kt\nme/drarebex/leafnote/vm/MessageViewModel\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n*L\n1#1,36:1\n1855#2,2:37\n1549#2:39\n1620#2,3:40\n*S KotlinDebug\n*F\n+ 1 MessageViewModel.kt\nme/drarebex/leafnote/vm/MessageViewModel\n*L\n23#1:37,2\n31#1:39\n31#1:40,3\n*E\n"})
public final class MessageViewModel extends BaseViewModel {
    public MessageViewModel(@NotNull Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
    }

    public final void loadMessages() {
        // The load is signalled before the fetch starts; the success or failure callback below
        // then posts the outcome under the same key.
        BaseViewModel.loadList$default(this, UserMessageVo.class, null, false, null, null, null, null, null, 254, null);
        UserRepo.Companion.getInstance().fetchMessages(new Function1() {
            @Override
            public Object invoke(Object obj) {
                invoke((List<UserMessageVo>) obj);
                return Unit.INSTANCE;
            }

            public final void invoke(@NotNull List<UserMessageVo> it) {
                Intrinsics.checkNotNullParameter(it, "it");
                BaseViewModel.postList$default(MessageViewModel.this, UserMessageVo.class, it, null, false, null, null, null, null, null, 508, null);
            }
        }, new Function2() {
            @Override
            public Object invoke(Object obj, Object obj2) {
                invoke((String) obj, (String) obj2);
                return Unit.INSTANCE;
            }

            public final void invoke(@NotNull String code, @NotNull String msg) {
                Intrinsics.checkNotNullParameter(code, "code");
                Intrinsics.checkNotNullParameter(msg, "msg");
                // The repository's code and message are forwarded unchanged as a UserMessageVo
                // error.
                BaseViewModel.postError$default(MessageViewModel.this, UserMessageVo.class, code, msg, null, false, null, null, null, null, null, 1016, null);
            }
        });
    }

    public final void markAsRead(@Nullable List<UserMessageVo> list, @NotNull Set<Integer> readPositions) {
        Intrinsics.checkNotNullParameter(readPositions, "readPositions");
        // A null list or an empty set of positions returns at once, with no repository call.
        if (list != null && !readPositions.isEmpty()) {
            // Messages at the given positions that are still unread
            final ArrayList arrayList = new ArrayList();
            Iterator<Integer> it = readPositions.iterator();
            while (it.hasNext()) {
                // getOrNull returns null for a position outside the list, so out-of-range
                // positions are skipped instead of throwing; for a list of 3 and positions {0, 5},
                // only position 0 is looked at.
                UserMessageVo userMessageVo = (UserMessageVo) CollectionsKt.getOrNull(list, ((Number) it.next()).intValue());
                // Comparing with Boolean.FALSE skips messages that are already read and also those
                // whose read flag is null.
                if (userMessageVo != null && Intrinsics.areEqual(userMessageVo.getRead(), Boolean.FALSE)) {
                    arrayList.add(userMessageVo);
                }
            }
            // If every picked message was already read, no request is sent.
            if (!arrayList.isEmpty()) {
                UserRepo companion = UserRepo.Companion.getInstance();
                ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(arrayList, 10));
                Iterator it2 = arrayList.iterator();
                while (it2.hasNext()) {
                    // Each chosen unread message must have an id: checkNotNull throws on a null id
                    // before any request is made.
                    Long id = ((UserMessageVo) it2.next()).getId();
                    Intrinsics.checkNotNull(id);
                    arrayList2.add(id);
                }
                // Ids are sent in the set's iteration order; the success callback keeps the
                // message objects themselves so it can flip their flags afterwards.
                companion.markMessagesRead(arrayList2, new Function0() {
                public final List<UserMessageVo> $unreadMessages;

                {
                    this.$unreadMessages = arrayList;
                }

                @Override
                public Object invoke() {
                    markRead();
                    return Unit.INSTANCE;
                }

                // Updates the local copies once the server accepted the change
                public final void markRead() {
                    Iterator<UserMessageVo> it3 = this.$unreadMessages.iterator();
                    while (it3.hasNext()) {
                        ((UserMessageVo) it3.next()).setRead(Boolean.TRUE);
                    }
                }
            }, new Function2() {
                @Override
                public Object invoke(Object obj, Object obj2) {
                    invoke((String) obj, (String) obj2);
                    return Unit.INSTANCE;
                }

                public final void invoke(@NotNull String code, @NotNull String msg) {
                    Intrinsics.checkNotNullParameter(code, "code");
                    Intrinsics.checkNotNullParameter(msg, "msg");
                    // A failed mark leaves every read flag unchanged and posts the error under the
                    // same key as a failed load.
                    BaseViewModel.postError$default(MessageViewModel.this, UserMessageVo.class, code, msg, null, false, null, null, null, null, null, 1016, null);
                }
            });
            }
        }
    }
}
