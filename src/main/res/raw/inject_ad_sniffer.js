/* Remembers the element last touched and tells the browser whether it can be marked as an ad. */
(function () {
    if (window.mbrowserSniffing) {
        return;
    }
    window.mbrowserSniffing = true;
    document.addEventListener('touchstart', function (e) {
        window.mbTouched = e.target;
        mbrowser.markTouchElementIsAd(e.target !== document.body && e.target !== document.documentElement);
    }, true);
})();

/* Hides the elements matched by the stored rules of this site and reports the hits. */
function executeAdBlockRules() {
    var rules = (JSON.parse(mbrowser.getAdBlockRuleData() || '{}').common_rules) || [];
    var host = location.hostname;
    var blocked = 0;
    for (var i = 0; i < rules.length; i++) {
        var rule = rules[i];
        if (!rule.selector || (rule.origin_host && host.slice(-rule.origin_host.length) !== rule.origin_host)) {
            continue;
        }
        var found = document.querySelectorAll(rule.selector);
        for (var j = 0; j < found.length; j++) {
            found[j].style.display = 'none';
        }
        if (found.length > 0) {
            blocked += found.length;
            mbrowser.updateAdblockHitTimes(rule.rule_hash);
        }
    }
    if (blocked > 0) {
        mbrowser.notifyBlockNumberAds(blocked);
    }
}
