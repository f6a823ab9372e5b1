/*
 * Handles page-lifecycle and navigation callbacks for a browser tab and forwards each event to the
 * owning main activity. Page start marks the tab as loading and shows the loading view. Page
 * finish injects page scripts and clears freshPage, so only the first load after construction can
 * be reported as fresh. Failed http(s) loads are replaced by a local error page, and the failing
 * URL is stored on the activity. HTTP auth is answered from stored credentials or through a
 * dialog, SSL errors cancel the load, and URLs with special schemes go to other apps instead of
 * loading.
 */
package com.kk.jd.browser2.ui.components;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

import com.kk.jd.browser2.R;
import com.kk.jd.browser2.ui.activities.BrowserMainActivity;
import com.kk.jd.browser2.utils.DialogUtils;
import com.kk.jd.browser2.utils.DisplayUtils;

public final class BrowserWebViewClient extends WebViewClient {
    /**
     * 对应的页面显示的Activity
     */
    BrowserMainActivity activity;
    /**
     * SSl错误处理的dlg
     */
    Dialog sslDialog = null;
    /**
     * SSL的处理类
     */
    SslErrorHandler sslHandler;

    /**
     * 是否是新鲜页面
     */
    private boolean freshPage = false;
    /**
     * SSL继续的listener
     */
    private android.view.View.OnClickListener sslProceedListener = new SslErrorProceedListener(this);
    /**
     * SSL 取消的listener
     */
    private android.view.View.OnClickListener sslCancelListener = new SslErrorCancelListener(this);

    public BrowserWebViewClient(BrowserMainActivity activity) {
        this.activity = activity;
    }

    /**
     * Passing true makes the next onPageStarted report the page as fresh to the activity; the flag
     * drops back to false after the first finished load.
     */
    public BrowserWebViewClient(BrowserMainActivity activity, boolean freshPage) {
        this.activity = activity;
        this.freshPage = freshPage;
    }

    @Override
    public final void onPageFinished(WebView webview, String url) {
        // 注入页面脚本
        activity.injectPageScripts((CustomWebViewTab) webview);
        // 将新鲜页面设置
        freshPage = false;
        super.onPageFinished(webview, url);
        // Gives the finished page input focus, searching downward, so key and soft-keyboard input
        // go to the page.
        webview.requestFocus(View.FOCUS_DOWN);
    }

    @Override
    public final void onPageStarted(WebView webview, String url, Bitmap favicon) {
        ((CustomWebViewTab) webview).onPageLoadStarted();
        // freshPage is true here only before the first onPageFinished of a client built with
        // freshPage set.
        activity.showLoadingPage(url, freshPage);
        super.onPageStarted(webview, url, favicon);
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);

        // The error page gets "en" unless the activity's locale is Chinese, in which case it gets
        // "zh".
        String lang = "en";

        if(DisplayUtils.isChineseLocale(activity)) {
            lang = "zh";
        }

        // Only URLs starting with "http" (http and https) get the local error page; other schemes
        // keep what the default handling shows.
        if(failingUrl.startsWith("http")){
            final String tempUrl = "file:///data/data/com.kk.jd.browser2/files/out_time_page/index.html?url=" + failingUrl + "&lang=" + lang;
            view.loadUrl(tempUrl);

            // The WebView now shows the local page, so the real target is kept on the activity as
            // its pending URL.
            activity.setPendingUrl(failingUrl);
        }
    }

    @Override
    public final void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        // Both stay null unless the handler allows stored credentials and the view returns a
        // two-element pair for this host and realm.
        String storedUsername = null;
        String storedPassword = null;
        // Are there credentials stored for this host
        if (handler.useHttpAuthUsernamePassword() && view != null) {
            String credentials[] = view.getHttpAuthUsernamePassword(host, realm);
            if (credentials != null && credentials.length == 2) {
                storedUsername = credentials[0];
                storedPassword = credentials[1];
            }
        }

        // The dialog opens whenever either value is missing; a stored half is still filled in
        // below.
        if (storedUsername != null && storedPassword != null) {
            // Provide the stored username/password to the handler
            handler.proceed(storedUsername, storedPassword);
        } else {
            // If not, then display the authentication request dialog
            LayoutInflater inflater = LayoutInflater.from(activity);
            View dialogContents = inflater.inflate(R.layout.http_authentication_dialog, null);
            if (storedUsername != null) {
                ((EditText)dialogContents.findViewById(R.id.username_edit)).setText(storedUsername);
            }
            if (storedPassword != null) {
                ((EditText)dialogContents.findViewById(R.id.password_edit)).setText(storedPassword);
            }
            // Each of the three exits answers the handler: proceed saves the entries and
            // continues, the negative button cancels, and back or an outside touch also cancels.
            AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(String.format(activity.getString(R.string.http_authentication_title), host, realm))
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setView(dialogContents)
                .setPositiveButton(R.string.proceed, new HttpAuthProceedListener(this, dialogContents, host, realm, handler))
                .setNegativeButton(R.string.cancel, new HttpAuthNegativeListener(this, handler))
                .setOnCancelListener(new HttpAuthDismissListener(this, handler))
                .create();
            // Opens the soft keyboard with the dialog so the user can type at once.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

            dialog.show();
            // Focus must be requested after show(), once the dialog's views are attached.
            dialogContents.findViewById(R.id.username_edit).requestFocus();
        }
    }

    @Override
    public final void onReceivedSslError(WebView webview, SslErrorHandler sslerrorhandler, SslError sslerror){
        try {
            // The handler is cancelled right away for every SSL error, so pages with certificate
            // problems never load.
            sslHandler = sslerrorhandler;
            // 证书错误时不继续加载
            if(sslHandler != null) sslHandler.cancel();
        }catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // localMime is true for these scheme prefixes. Such URLs are sent to other apps, and the
        // method returns true so the WebView does not load them itself.
        boolean localMime = url.startsWith("vnd.") || url.startsWith("rtsp://") || url.startsWith("itms://") ||
                    url.startsWith("wtai://") || url.startsWith("tel:") || url.startsWith("sms:") || url.startsWith("market://")
                    || url.startsWith("itpc://");
        // 条件成立  特别的处理
        if (localMime) {
            try {
                if (url.indexOf("wtai://wp/mc;") >= 0) {
                    String number = url.substring("wtai://wp/mc;".length());
                    activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse((new StringBuilder()).append("tel:").append(number).toString())));
                } else if (url.startsWith("sms:")) {
                    // The number lies between "sms:" and "?" (or the end), and the body is everything
                    // after "body=". sms:555?body=hi gives smsto:555 with body "hi".
                    int numberStart = url.indexOf("sms:") + "sms:".length();
                    // The number ends at the first '?', or at the end of the URL when there is no
                    // query.
                    int numberEnd = url.indexOf("?") < 0 ? url.length() : url.indexOf("?");
                    // The search for "body=" starts at numberEnd, so a "body=" inside the number
                    // part is never matched.
                    int bodyIndex = url.indexOf("body=", numberEnd);
                    String number = url.substring(numberStart, numberEnd);
                    String body = bodyIndex < 0 ? "" : url.substring(bodyIndex + "body=".length());
                    Uri uri = Uri.parse((new StringBuilder()).append("smsto:").append(number).toString());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    // With no body the extra is an empty string, never null.
                    intent.putExtra("sms_body", body);
                    activity.startActivity(intent);
                } else if (url.startsWith("market://")) {
                    try {
                        Intent installIntent = new Intent(Intent.ACTION_VIEW);
                        // Targets the store app's browse activity in a new task. Any failure is
                        // swallowed by the inner catch, so market links never reach the outer
                        // error dialog.
                        installIntent.setComponent(new ComponentName("com.android.vending", "com.android.vending.AssetBrowserActivity"));
                        installIntent.setData(Uri.parse(url));
                        installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(installIntent);
                    }catch(Exception ex) {
                    }
                } else {
                    // Handles the other listed schemes (vnd., rtsp, itms, tel, itpc and wtai links
                    // that are not dial links); if no app accepts the intent, the outer catch
                    // shows an error dialog.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
            } catch (Exception localException) {
                // 显示错误消息
                DialogUtils.showOkDialog(activity,
                        R.string.vnd_error_message);
            }
        } else {
            WebView.HitTestResult hitResult = webView.getHitTestResult();

            // A tapped email link is opened by another app, and returning true keeps the WebView
            // from loading it.
            if (hitResult != null && hitResult.getType() == WebView.HitTestResult.EMAIL_TYPE) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                localMime = true;
            } else {
                ((CustomWebViewTab) webView).onUrlLoading();
                // Every other URL is loaded by the WebView itself, after the tab is notified.
                localMime = false;
            }
        }
        return localMime;
    }
}
