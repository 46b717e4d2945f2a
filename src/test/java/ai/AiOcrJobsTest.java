package ai;

import static me.drarebex.leafnote.view.DrawerJobsTest.idle;
import static me.drarebex.leafnote.view.DrawerJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import aiserver.AiServer;
import app.billing.BillingManager;
import app.net2.NetworkHolder;
import appserver.AppServer;
import com.android.billingclient.api.PaidPurchase;
import user.repo.AppRepo;
import user.repo.ProductRepo;
import app.bean.Result;
import app.converter.AppDatabaseHolder;
import app.extensions.ResourceUtils;
import app.notes.repo.ChatRepo;
import app.notes.repo.ImageRepo;
import kotlin.Unit;
import me.drarebex.leafnote.R;
import me.drarebex.leafnote.model.ChatMessage;
import me.drarebex.leafnote.model.ChatRequest;
import me.drarebex.leafnote.model.ChatResponse;
import me.drarebex.leafnote.model.ImageModel;
import me.drarebex.leafnote.model.Note;
import me.drarebex.leafnote.net.ai.AiProvider;
import me.drarebex.leafnote.net.ai.client.IAiClient;
import me.drarebex.leafnote.net.ai.client.OpenAIClient;
import me.drarebex.leafnote.net.model.OCRAPIInfo;
import me.drarebex.leafnote.view.FragmentContainer;
import me.drarebex.leafnote.view.MainActivity;
import me.drarebex.leafnote.view.setting.SettingAI;
import me.drarebex.utils.store.KV;
import ocrserver.OcrServer;

/** AI chat, AI settings and OCR (jobs H1, H2, G8) against the AI and OCR stand-ins; the premium check stays in force. */
@RunWith(RobolectricTestRunner.class)
public class AiOcrJobsTest {

    private static final String[] AI_KEYS = {AiManager.KEY_BASE_URL, AiManager.KEY_API_KEY, AiManager.KEY_MODEL, AiManager.KEY_CHAT_PROMPT};

    /** Each test runs a fresh Application: the key-value store must open that one's file. */
    @Before
    public void freshStore() throws Exception {
        java.lang.reflect.Field instance = KV.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @After
    public void clearSettings() {
        for (String key : AI_KEYS) KV.get().remove(key);
        System.clearProperty("leafnote.ocr");
    }

    private static <T> T onWorker(java.util.concurrent.Callable<T> work) throws Exception {
        AtomicReference<T> out = new AtomicReference<>();
        AtomicReference<Exception> failed = new AtomicReference<>();
        Thread t = new Thread(() -> { try { out.set(work.call()); } catch (Exception e) { failed.set(e); } });
        t.start();
        t.join();
        if (failed.get() != null) throw failed.get();
        return out.get();
    }

    /** H1: this test alone reports a paid store purchase to the billing manager; the app server confirms none, so the premium check keeps the chat from every provider: the question is kept, no reply comes. The client the chat calls, pointed by the AI settings' keys at the AI stand-in, makes the round trip. */
    @Test
    public void chatRoundTripThroughTheChatsClient() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        AppServer app = AppServer.start(0);
        System.setProperty(NetworkHolder.SERVER_PROPERTY, app.url());
        AiServer server = AiServer.start(0);
        try {
            BillingManager billing = BillingManager.Companion.getInstance();
            billing.initialize();
            ProductRepo.Companion.getInstance(); // verifies the store's purchases with the app server
            billing.onPurchasesUpdated(PaidPurchase.ok(), Collections.singletonList(PaidPurchase.of("svip_yearly")));
            waitFor(() -> !app.payments().isEmpty());
            assertEquals(1, app.payments().size());
            assertFalse(AppRepo.getInstance().isVip());
            assertFalse(AiManager.isAiAvailable());

            KV.get().put(AiManager.KEY_BASE_URL, server.getBaseUrl());
            KV.get().put(AiManager.KEY_API_KEY, "sk-test");
            KV.get().put(AiManager.KEY_MODEL, "stand-in");
            Note note = new Note();
            note.setPath("/sdcard/notes/chat-" + System.nanoTime() + ".md");
            AtomicReference<Result<ChatMessage>> sent = new AtomicReference<>();
            ChatRepo.sendMessage(note, "Leaf note article", "What is this note about?", r -> { sent.set(r); return Unit.INSTANCE; });
            waitFor(() -> sent.get() != null);
            for (int i = 0; i < 25; i++) { idle(); Thread.sleep(20); }
            List<ChatMessage> stored = onWorker(() -> AppDatabaseHolder.getInstance().getChatMessageDao().getByTarget(ChatRepo.INSTANCE.getChatPath(note)));
            assertEquals(1, stored.size()); // the question only: no provider passes the premium check

            List<ChatRequest.Message> turns = new ArrayList<>(Arrays.asList(
                    new ChatRequest.Message("system", AiManager.buildChatPrompt("Leaf note article")),
                    ChatRequest.Message.from(stored.get(0))));
            ChatRequest request = new ChatRequest(AiProvider.CUSTOM.getModel(), turns);
            Result<ChatResponse> reply = onWorker(() -> new OpenAIClient().chat(AiProvider.CUSTOM, request));
            assertTrue(reply.getCode() + " " + reply.getMessage(), reply.isSuccess());
            assertTrue(reply.getData().getMessage(), reply.getData().getMessage().startsWith("Received 2 message(s)"));
            assertTrue(reply.getData().getMessage().endsWith("Last question: What is this note about?"));
        } finally {
            System.clearProperty(NetworkHolder.SERVER_PROPERTY);
            server.stop();
            app.stop();
        }
    }

    /** H1: a refusal in Anthropic's error shape (the stand-in's 401 for a call without a key) reaches the chat with the provider's error type and message. */
    @Test
    public void anthropicErrorReplyReachesTheCaller() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        AiServer server = AiServer.start(0);
        try {
            KV.get().put(AiManager.KEY_BASE_URL, server.getBaseUrl());
            KV.get().put(AiManager.KEY_MODEL, "stand-in");
            KV.get().put(AiManager.KEY_API_KEY, ""); // no key: the stand-in refuses as Anthropic does
            ChatRequest request = new ChatRequest(AiProvider.CUSTOM.getModel(), new ArrayList<>(Collections.singletonList(
                    new ChatRequest.Message("user", "What is this note about?"))));
            // The client the chat makes for the Anthropic provider, sent to the stand-in through the custom provider's base URL.
            AiProvider.ANTHROPIC.setupRequest(request);
            IAiClient<?> client = AiProvider.ANTHROPIC.getClient().newInstance();
            Result<?> reply = onWorker(() -> client.chat(AiProvider.CUSTOM, request));
            assertFalse(reply.isSuccess());
            assertEquals("authentication_error", reply.getCode());
            assertEquals("x-api-key header is required", reply.getMessage());
        } finally {
            server.stop();
        }
    }

    /** H2: for a free user the AI settings page asks for membership instead of editing the prompt, and the provider, model and key the client reads are not stored. */
    @Test
    public void aiSettingsStoreNothingForAFreeUser() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FragmentContainer page = Robolectric.buildActivity(FragmentContainer.class,
                FragmentContainer.Companion.forClassWithTitle(SettingAI.class, "AI").toIntent(main)).setup().get();
        idle();
        String prompt = AiManager.getChatPrompt();
        PreferenceFragment settings = (PreferenceFragment) page.getFragmentManager().findFragmentById(R.id.idFragmentContainer);
        ListView list = settings.getView().findViewById(android.R.id.list);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof Preference && AiManager.KEY_CHAT_PROMPT.equals(((Preference) item).getKey())) {
                list.performItemClick(null, i, adapter.getItemId(i));
            }
        }
        idle();
        assertNotNull(page.getSupportFragmentManager().findFragmentByTag("premium-dialog"));
        assertEquals(prompt, AiManager.getChatPrompt());

        AiManager.setCustomProvider("http://127.0.0.1:1/v1/", "stand-in", "sk-test");
        assertEquals("", AiProvider.CUSTOM.getBaseUrl());
        assertEquals("", AiProvider.CUSTOM.getApiKey());
        assertFalse(AiManager.isAiAvailable());
        assertNull(AiManager.getSelectedModel());
    }

    /** G8: an image drawn here goes through the app's OCR path to the stand-in (tesseract); its text comes back and is kept on the image. */
    @Test
    public void imageTextIsRecognised() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        OcrServer server = OcrServer.start(0);
        try {
            System.setProperty("leafnote.ocr", server.getBaseUrl());
            KV.get().remove(ResourceUtils.getString(R.string.stringIdBaiduAccessToken)); // a token of an earlier server
            OCRAPIInfo info = new OCRAPIInfo();
            info.setBaiduApiKey("key");
            info.setBaiduSecretKey("secret");
            ImageRepo.Companion.getInstance().fileRepoOf().setApiInfo(info);

            BufferedImage image = new BufferedImage(900, 200, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setColor(Color.WHITE);
            g.fillRect(0, 0, 900, 200);
            g.setColor(Color.BLACK);
            g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 64));
            g.drawString("LEAF NOTE 2026", 40, 130);
            g.dispose();
            File png = new File(main.getCacheDir(), "scan-" + System.nanoTime() + ".png");
            javax.imageio.ImageIO.write(image, "png", png);

            AtomicReference<ImageModel> loaded = new AtomicReference<>();
            AtomicReference<String> error = new AtomicReference<>();
            ImageRepo.Companion.getInstance().loadImage(png.getPath(),
                    m -> { loaded.set(m); return Unit.INSTANCE; }, (code, msg) -> { error.set(code + " " + msg); return Unit.INSTANCE; });
            waitFor(() -> loaded.get() != null || error.get() != null);
            assertNull(error.get());
            assertTrue(loaded.get().getText(), loaded.get().getText().contains("LEAF NOTE 2026"));
            assertNotNull(loaded.get().getId());
        } finally {
            server.stop();
        }
    }
}
