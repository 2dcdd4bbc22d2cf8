/* injected page script (home/e.js): none by default; hwz.zip may replace it */
