/* injected page script (home/l.js): none by default; hwz.zip may replace it */
