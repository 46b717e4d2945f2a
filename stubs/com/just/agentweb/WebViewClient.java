// Stand-in for the AgentWeb library (not on Maven Central): its page client base, the platform one.
package com.just.agentweb;

public class WebViewClient extends android.webkit.WebViewClient {
}
