/*
 * Runnable that hands a help-center web view interface and a parameter map to one of two static
 * calls on that interface type, chosen by kind when it runs.
 */
package app.helpcenter;

import io.intercom.android.sdk.helpcenter.webview.HelpCenterWebViewInterface;

import java.util.Map;

public final class WebViewTask implements Runnable {

  public final int kind;

  public final HelpCenterWebViewInterface webViewInterface;

  public final Map params;

  public WebViewTask(HelpCenterWebViewInterface webViewInterface, Map params, int kind) {
    this.kind = kind;
    this.webViewInterface = webViewInterface;
    this.params = params;
  }

  @Override public void run() {
    // Kind 0 goes to b; every other kind, negatives included, goes to a.
    switch (kind) {
      case 0:
        HelpCenterWebViewInterface.b(webViewInterface, params);
        return;
      default:
        HelpCenterWebViewInterface.a(webViewInterface, params);
        return;
    }
  }
}
