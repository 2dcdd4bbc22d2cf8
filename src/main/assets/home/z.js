/* injected page script (home/z.js): none by default; hwz.zip may replace it */
