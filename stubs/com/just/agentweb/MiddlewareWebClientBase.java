// Stand-in for the AgentWeb library (not on Maven Central): a page client that AgentWeb asks
// first whether to take over a navigation; true stops the load.
package com.just.agentweb;

public class MiddlewareWebClientBase extends android.webkit.WebViewClient {
}
