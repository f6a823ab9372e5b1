/* Night mode for web pages: setNightMode(true) adds a dark style sheet, setNightMode(false) removes it. */
function setNightMode(on) {
    var style = document.getElementById('mbrowser_night');
    if (on && !style) {
        style = document.createElement('style');
        style.id = 'mbrowser_night';
        style.innerHTML = 'html, body, body * { background-color: rgb(30, 30, 30) !important; color: rgb(176, 176, 176) !important; border-color: rgb(58, 58, 58) !important; }'
                + ' a, a * { color: rgb(106, 159, 212) !important; } img, video { opacity: 0.75; }';
        (document.head || document.documentElement).appendChild(style);
    } else if (!on && style) {
        style.parentNode.removeChild(style);
    }
}
