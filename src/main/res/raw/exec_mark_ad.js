/* Marks the element last touched as an ad: stores a rule with its CSS path for this page's site and hides it. */
(function () {
    var el = window.mbTouched;
    var path = [];
    for (; el && el.nodeType === 1 && el !== document.body && el !== document.documentElement; el = el.parentNode) {
        if (el.id) {
            path.unshift('[id="' + el.id + '"]');
            break;
        }
        var n = 1;
        for (var s = el.previousElementSibling; s; s = s.previousElementSibling) {
            n++;
        }
        path.unshift(el.tagName.toLowerCase() + ':nth-child(' + n + ')');
    }
    if (path.length === 0) {
        return;
    }
    var selector = (path[0].charAt(0) === '[' ? '' : 'body > ') + path.join(' > ');
    mbrowser.addAdBlockRule(JSON.stringify({ rule_type: 2, selector: selector }), location.href);
    window.mbTouched.style.display = 'none';
})();
