// Stand-in for the AgentWeb library (not on Maven Central): a chrome client that AgentWeb asks
// before the page's own chrome client.
package com.just.agentweb;

public class MiddlewareWebChromeBase extends android.webkit.WebChromeClient {
}
