package com.kk.jd.browser2.ui.components;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.kk.jd.browser2.R;
import com.kk.jd.browser2.ui.activities.AppSettings;
import com.kk.jd.browser2.ui.activities.BrowserMainActivity;
import com.kk.jd.browser2.utils.DisplayUtils;

import java.util.Arrays;

/**
 * The WebView of one tab. Its chrome client reports the page's progress through setLoadProgress,
 * so the tab counts as loading from onPageLoadStarted until the progress reaches 100.
 */
public final class CustomWebViewTab extends WebView {

    /** Text zoom in percent for the font_size values 0, 1 and 2. */
    private static final int[] TEXT_ZOOM = {75, 100, 150};

    /** User agents in the order of user_agent_values; the first keeps the WebView's own. */
    private static final String[] USER_AGENTS = {null,
            "Mozilla/5.0 (iPhone; CPU iPhone OS 16_0 like Mac OS X) AppleWebKit/605.1.15 (KHTML, like Gecko) Version/16.0 Mobile/15E148 Safari/604.1",
            "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36"};

    private final ToolbarController toolbar;
    private final BrowserChromeClient chromeClient;
    /**
     * Starts at 100 so a new tab does not count as loading until onPageLoadStarted sets 0.
     */
    private int loadProgress = 100;
    /** A dialog shown for this tab; its buttons close it and then call onDialogDismissed. */
    Dialog tabDialog;

    public CustomWebViewTab(Context context, BrowserMainActivity activity, ToolbarController toolbar) {
        this(context, activity, toolbar, false);
    }

    /**
     * A background tab (true) shows neither the progress nor the loading state of its first page.
     */
    public CustomWebViewTab(Context context, BrowserMainActivity activity, ToolbarController toolbar,
                            boolean background) {
        super(context);
        this.toolbar = toolbar;
        // Both clients get the background flag and decide for themselves what a background tab
        // leaves out.
        this.chromeClient = new BrowserChromeClient(activity, background);
        setWebChromeClient(chromeClient);
        setWebViewClient(new BrowserWebViewClient(activity, background));
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Lets a page ask for a new window, which then goes to the chrome client.
        settings.setSupportMultipleWindows(true);
    }

    /**
     * Applies the stored image, font size, user agent, cookie, form data and password settings.
     */
    public final void applySettings() {
        AppSettings appSettings = AppSettings.getInstance();
        WebSettings settings = getSettings();
        appSettings.applyImageBlocking(this);
        // font_size must be "0", "1" or "2"; for example "1" gives 100 percent. Any other value
        // throws here.
        settings.setTextZoom(TEXT_ZOOM[Integer.parseInt(appSettings.getFontSize())]);
        int agent = Arrays.asList(getResources().getStringArray(R.array.user_agent_values))
                .indexOf(appSettings.getUserAgent());
        // A value missing from user_agent_values gives -1 and, like index 0, null, which brings
        // back the WebView's default agent.
        settings.setUserAgentString(agent > 0 ? USER_AGENTS[agent] : null);
        // CookieManager is shared by every WebView, so this switch affects all tabs at once.
        CookieManager.getInstance().setAcceptCookie(appSettings.isCookiesEnabled());
        settings.setSaveFormData(appSettings.isFormDataEnabled());
        settings.setSavePassword(appSettings.isPasswordsEnabled());
    }

    /**
     * Colours the tab for the current day or night mode and restyles its page.
     */
    public final void applyTheme() {
        setBackgroundColor(AppSettings.getInstance().isNightMode()
                ? getResources().getColor(R.color.theme_night_mode_color) : Color.WHITE);
        applyNightStyle();
    }

    /**
     * Gives the page the night style sheet of raw/night.js in night mode and takes it away in day
     * mode. The script comes along, so pages that never had it injected work too.
     */
    public final void applyNightStyle() {
        // The script text is read on every call, and the mode goes in as the literal true or
        // false.
        loadUrl("javascript:" + DisplayUtils.readRawText(getContext(), R.raw.night) + ";setNightMode("
                + AppSettings.getInstance().isNightMode() + ")");
    }

    /**
     * Pauses the page and the JavaScript timers while the screen is hidden.
     */
    public final void pauseTab() {
        onPause();
        // pauseTimers stops the JavaScript timers of every WebView in the process, not only this
        // one's. resumeTab restarts them.
        pauseTimers();
    }

    public final void resumeTab() {
        // Runs in the reverse order of pauseTab.
        resumeTimers();
        onResume();
    }

    public final BrowserChromeClient getChromeClient() {
        return chromeClient;
    }

    public final boolean isLoading() {
        // Only 100 counts as done. Any lower value counts as loading, including the 0 set by
        // onPageLoadStarted.
        return loadProgress < 100;
    }

    /**
     * The home page (no URL) and local pages such as the error page keep their bars.
     */
    public final boolean isSpecialPage() {
        String url = getUrl();
        return url == null || url.startsWith("file:");
    }

    public final boolean isAtTop() {
        return getScrollY() == 0;
    }

    public final void onPageLoadStarted() {
        loadProgress = 0;
    }

    /**
     * A link in the page is followed, so the page now has history: back and reload are enabled.
     */
    public final void onUrlLoading() {
        toolbar.setAllButtonState(true);
    }

    public final void setLoadProgress(int progress) {
        loadProgress = progress;
    }

    @Override
    public int getProgress() {
        // Returns the value the chrome client last reported, not the WebView's own progress.
        return loadProgress;
    }

    final void onDialogDismissed() {
        // Only drops the reference; the dialog's buttons close it.
        tabDialog = null;
    }
}
