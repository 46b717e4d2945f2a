package user.repo

import app.net2.Net
import app.net2.NetworkHolder
import app.bean.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.drarebex.leafnote.net.model.TranslateEngine
import me.drarebex.leafnote.net.model.TranslateSo
import me.drarebex.leafnote.net.model.base.BusinessRequest
import net.ixtemex.LanguageApi

object LanguageRepo {

    /**
     * translate the text
     *
     * @param text the text for translating
     * @param target the target language
     * @param engine the engine used for translating
     * @param onResult receives the translated text or the failure
     */
    fun translate(text: String,
                  target: String,
                  engine: TranslateEngine,
                  onResult: (Result<String>) -> Unit) {
        // Launched on GlobalScope, so the request is not cancelled with the caller; the Main
        // dispatcher makes onResult run on the main thread.
        GlobalScope.launch(Dispatchers.Main) {
            // The network call runs on the IO dispatcher so it never blocks the main thread.
            val result = withContext(Dispatchers.IO) {
                val languageApi = NetworkHolder.instance.create(LanguageApi::class.java)
                val so = TranslateSo()
                so.text = text
                so.target = target
                so.engine = engine
                Net.connect(languageApi.translate(BusinessRequest.get(so, true)))
            }

            // On failure, the response code and message are passed through unchanged.
            if (result.success) {
                onResult.invoke(Result.success(result.data))
            } else onResult.invoke(Result.failed<String>(result.code, result.message))
        }
    }
}
