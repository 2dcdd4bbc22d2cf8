/*
 * Splits each loaded chapter's text into pages that fit the view, caches the pages per chapter
 * index, and moves a (chapter, page) cursor through them for PageView's taps, drags and scrolling.
 * Layout needs the view size from setDisplaySize first; until then every chapter has no pages.
 * Turning past the end of the last loaded chapter sets waitingNext, which stops turning and
 * drawing until loadFiction adds the following chapter and paginate runs. Read-aloud takes its
 * text from getReadingText and reports progress through setReadAloudNumber, which turns pages as
 * the voice passes them; after font or spacing changes, refresh keeps the character position.
 */
package com.cy.browser.yuedu.page;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;

import com.cy.browser.reader.ReadSettings;
import com.cy.browser.yuedu.page.animation.PageAnimation;
import com.tormetra.publiccode.noveltranscode.FictionBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lays the loaded chapters out in pages for a {@link PageView} and keeps the reading position
 * (chapter, page). Past the last loaded chapter it waits for the next one: the current chapter
 * reads as null until {@link #loadFiction} brings it.
 */
public class PageLoader implements PageAnimation.PageDrawer {

    public interface PageLoaderCallback {
        /** A status text; one containing "正在加载" means the next chapter is being fetched. */
        void onLoadStatus(String msg);

        /**
         * isLast is true on the chapter's final page; while waiting, this gets the next chapter's
         * index with page 0, a page count of 0 and isLast false.
         */
        void onPageStateChanged(int chapterPos, int pagePos, int pageCount, boolean isLast);

        /** Reading progress in the chapter, 0..100. */
        void onPageProgress(int progress);

        void onPageCleared();

        /** Read-aloud has passed the end of the chapter. */
        void onReadAloudDone();

        /** The end of the loaded text was reached and the next chapter is loading. */
        void showLoadTip();

        List<FictionBean> getFictionBeans();

        /** The auto-read tick interval (ms) changed. */
        void onSpeedChanged(int speed);
    }

    /** One laid-out page: its lines and the text it holds. */
    public static class TxtPage {
        /**
         * Lines in display order; text is their concatenation plus a newline after each finished
         * block, which drawPage uses to find where gaps go.
         */
        public final List<String> lines = new ArrayList<>();
        /** How many of the first lines belong to the chapter title. */
        public int titleLines;
        public final StringBuilder text = new StringBuilder();
    }

    /** Set by the panel when there is no next chapter: the end of the text then does not ask for one. */
    public boolean autoReadPending;

    private final PageView pageView;
    private final PageLoaderCallback callback;
    private List<FictionBean> fictionBeans = new ArrayList<>();
    /**
     * Pages per chapter index; cleared whenever the size, chapter list or text settings change,
     * because the layout depends on all of them.
     */
    private final Map<Integer, List<TxtPage>> pageCache = new HashMap<>();
    /**
     * Pages of chapterPos; pagePos indexes into this list.
     */
    private List<TxtPage> pages = new ArrayList<>();
    private int chapterPos;
    private int pagePos;
    /**
     * True after turning past the last loaded chapter; chapterPos and pagePos still point at the
     * last page shown, while the panel is told about chapterPos + 1.
     */
    private boolean waitingNext;
    private int width;
    private int height;
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint titlePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint tipPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Page where read-aloud started, or -1 when none is running; readOffset is the character
     * offset into that page.
     */
    private int readStartPage = -1;
    private int readOffset;

    PageLoader(PageView pageView, FictionBean fictionBean, PageLoaderCallback callback) {
        this.pageView = pageView;
        this.callback = callback;
        titlePaint.setTypeface(Typeface.DEFAULT_BOLD);
        if (fictionBean != null) {
            fictionBeans.add(fictionBean);
        }
    }

    void setDisplaySize(int width, int height, boolean layoutNow) {
        this.width = width;
        this.height = height;
        // Pages laid out for the old size no longer fit, so the whole cache is dropped; with
        // layoutNow false the pages stay empty until paginate or jumpTo.
        pageCache.clear();
        if (layoutNow) {
            paginate();
        }
    }

    private float density() {
        // scaledDensity is used so the font size follows the system text scale.
        return pageView.getResources().getDisplayMetrics().scaledDensity;
    }

    private int margin() {
        // 16 dp in pixels; the same margin frames the text and places the page number.
        return (int) (16 * pageView.getResources().getDisplayMetrics().density);
    }

    /**
     * Adds a chapter (once, by its URL); if the reader was waiting for the next chapter, moves to it.
     * The caller paginates right after, which shows it.
     */
    public void loadFiction(FictionBean fictionBean) {
        if (fictionBean == null) {
            return;
        }
        // Matching is by identity or by equal current URL, so a reloaded chapter replaces its old
        // entry and its cached pages are dropped.
        int index = indexOf(fictionBean);
        if (index < 0) {
            fictionBeans.add(fictionBean);
            index = fictionBeans.size() - 1;
        } else {
            fictionBeans.set(index, fictionBean);
            pageCache.remove(index);
        }
        // Only the chapter right after the cursor ends the wait; any other chapter is just stored.
        if (waitingNext && index == chapterPos + 1) {
            waitingNext = false;
            chapterPos = index;
            pagePos = 0;
        }
    }

    private int indexOf(FictionBean fictionBean) {
        for (int i = 0; i < fictionBeans.size(); i++) {
            FictionBean bean = fictionBeans.get(i);
            // A bean with a null current URL matches only itself.
            if (bean == fictionBean || (bean.getCurrentUrl() != null && bean.getCurrentUrl().equals(fictionBean.getCurrentUrl()))) {
                return i;
            }
        }
        return -1;
    }

    /** Lays out the current chapter and shows the current page. */
    public void paginate() {
        // While waiting there is nothing to lay out, so only the state is sent again.
        if (waitingNext) {
            notifyPageState();
            return;
        }
        pages = pagesOf(chapterPos);
        // Keeps a position from a longer layout inside the new one, e.g. pagePos 9 with 6 pages
        // becomes 5.
        if (pagePos >= pages.size()) {
            pagePos = Math.max(0, pages.size() - 1);
        }
        if (!pages.isEmpty()) {
            callback.onLoadStatus("加载完成");
        }
        notifyPageState();
    }

    public void jumpTo(int chapter, int page) {
        waitingNext = false;
        // Clamps the chapter to the loaded range; with no chapters, max(0, -1) gives 0. The page
        // is clamped later by paginate.
        chapterPos = Math.max(0, Math.min(chapter, fictionBeans.size() - 1));
        pagePos = Math.max(0, page);
        paginate();
    }

    private List<TxtPage> pagesOf(int chapter) {
        // Without a size there is nothing to lay out; the empty result is not cached, so a later
        // call lays the chapter out once the size is known.
        if (chapter < 0 || chapter >= fictionBeans.size() || width == 0 || height == 0) {
            return new ArrayList<>();
        }
        List<TxtPage> cached = pageCache.get(chapter);
        if (cached == null) {
            cached = layout(fictionBeans.get(chapter));
            pageCache.put(chapter, cached);
        }
        return cached;
    }

    private void applyPaints() {
        ReadSettings settings = ReadSettings.getInstance();
        textPaint.setTextSize(settings.getFontSize() * density());
        textPaint.setColor(settings.getTextColor());
        titlePaint.setTextSize(textPaint.getTextSize() * 1.2f);
        titlePaint.setColor(settings.getTextColor());
        tipPaint.setTextSize(12 * density());
        tipPaint.setColor(settings.getTextColor());
    }

    private List<TxtPage> layout(FictionBean bean) {
        applyPaints();
        ReadSettings settings = ReadSettings.getInstance();
        float textSize = textPaint.getTextSize();
        // The spacing settings divide the text size, so a larger setting gives a smaller gap, e.g.
        // 40 px text with line spacing 4 gives a 10 px gap.
        float lineGap = textSize / settings.getLineSpacing();
        float paragraphGap = textSize / settings.getParagraphSpacing();
        int contentWidth = width - 2 * margin();
        // The bottom margin also holds the page number line.
        int contentHeight = height - 3 * margin();
        List<String> paragraphs = new ArrayList<>();
        String content = bean.getContent() == null ? "" : bean.getContent();
        for (String paragraph : content.split("\n")) {
            String trimmed = paragraph.trim();
            if (!trimmed.isEmpty()) {
                // Blank lines are dropped, and each paragraph gets two ideographic spaces as its
                // first-line indent.
                paragraphs.add("\u3000\u3000" + trimmed);
            }
        }
        List<TxtPage> result = new ArrayList<>();
        TxtPage page = new TxtPage();
        float y = 0;
        boolean title = !TextUtils.isEmpty(bean.getTitle());
        List<String> blocks = new ArrayList<>();
        if (title) {
            blocks.add(bean.getTitle());
        }
        blocks.addAll(paragraphs);
        for (int b = 0; b < blocks.size(); b++) {
            boolean isTitle = title && b == 0;
            TextPaint paint = isTitle ? titlePaint : textPaint;
            String remaining = blocks.get(b);
            while (!remaining.isEmpty()) {
                // A new page starts when the next line would pass the content height, but never on
                // an empty page, so a line taller than the page is still placed rather than
                // looping forever.
                if (y + paint.getTextSize() > contentHeight && !page.lines.isEmpty()) {
                    result.add(page);
                    page = new TxtPage();
                    y = 0;
                }
                // breakText returns how many characters fit in the width; forcing at least 1 keeps
                // the loop moving when not even one character fits.
                int count = paint.breakText(remaining, true, Math.max(1, contentWidth), null);
                if (count <= 0) {
                    count = 1;
                }
                String line = remaining.substring(0, count);
                remaining = remaining.substring(count);
                page.lines.add(line);
                if (isTitle) {
                    page.titleLines++;
                }
                page.text.append(line);
                // The newline is added only after a block's last line, so text length equals the
                // line characters plus one per finished block.
                if (remaining.isEmpty()) {
                    page.text.append('\n');
                }
                y += paint.getTextSize() + lineGap;
            }
            // A title is followed by a gap of one body text size, a paragraph by the paragraph
            // gap; drawPage adds the same gaps, so drawn lines match this layout's page fit.
            y += isTitle ? textSize : paragraphGap;
        }
        if (!page.lines.isEmpty()) {
            result.add(page);
        }
        return result;
    }

    @Override
    public void drawPage(Canvas canvas, int which) {
        canvas.drawColor(ReadSettings.getInstance().getBackgroundColor());
        List<TxtPage> list = pages;
        // which is an offset from the current page given by the page animation; stepping past
        // either end of the chapter draws the next chapter's first page or the previous chapter's
        // last page.
        int index = pagePos + which;
        if (!waitingNext && index >= pages.size()) {
            list = pagesOf(chapterPos + 1);
            index = 0;
        } else if (!waitingNext && index < 0) {
            list = pagesOf(chapterPos - 1);
            index = list.size() - 1;
        }
        // Only the background is drawn while waiting, or when the neighbouring chapter has no
        // pages.
        if (waitingNext || index < 0 || index >= list.size()) {
            return;
        }
        applyPaints();
        TxtPage page = list.get(index);
        float lineGap = textPaint.getTextSize() / ReadSettings.getInstance().getLineSpacing();
        float paragraphGap = textPaint.getTextSize() / ReadSettings.getInstance().getParagraphSpacing();
        float y = margin();
        int end = 0;
        for (int i = 0; i < page.lines.size(); i++) {
            TextPaint paint = i < page.titleLines ? titlePaint : textPaint;
            // end is how far into page.text the lines drawn so far reach; a newline just before it
            // means the previous line closed a block, so the same title or paragraph gap as in
            // layout is added.
            if (i > 0 && page.text.charAt(end - 1) == '\n') {
                y += i == page.titleLines ? textPaint.getTextSize() : paragraphGap;
            }
            y += paint.getTextSize();
            canvas.drawText(page.lines.get(i), margin(), y, paint);
            y += lineGap;
            end += page.lines.get(i).length();
            // Steps over a finished block's newline, so end lands on the next line's first
            // character.
            if (end < page.text.length() && page.text.charAt(end) == '\n') {
                end++;
            }
        }
        // Page number within the chapter, drawn in the bottom margin.
        canvas.drawText((index + 1) + "/" + list.size(), margin(), height - margin(), tipPaint);
    }

    boolean hasNextPage() {
        // Counts only loaded chapters, so this is false on the last page of the last chapter, even
        // though nextPage would start the wait there.
        return !waitingNext && (pagePos < pages.size() - 1 || chapterPos < fictionBeans.size() - 1);
    }

    boolean hasPrevPage() {
        return !waitingNext && (pagePos > 0 || chapterPos > 0);
    }

    /** Turns to the next page; past the last loaded chapter starts waiting for the next one and returns false. */
    public boolean nextPage() {
        if (waitingNext) {
            return false;
        }
        if (pagePos < pages.size() - 1) {
            pagePos++;
        } else if (chapterPos < fictionBeans.size() - 1) {
            chapterPos++;
            pagePos = 0;
            pages = pagesOf(chapterPos);
        } else {
            // autoReadPending or an empty chapter prevents the wait, so the reader stays on the
            // last page.
            if (!autoReadPending && !pages.isEmpty()) {
                waitingNext = true;
                callback.onLoadStatus("正在加载下一章");
                callback.showLoadTip();
                notifyPageState();
            }
            return false;
        }
        notifyPageState();
        return true;
    }

    public boolean prevPage() {
        if (waitingNext) {
            // Leaving the wait returns to the last page of the chapter, where the cursor never
            // moved.
            waitingNext = false;
            notifyPageState();
            return true;
        }
        if (pagePos > 0) {
            pagePos--;
        } else if (chapterPos > 0) {
            chapterPos--;
            pages = pagesOf(chapterPos);
            // Going back into the previous chapter lands on its last page.
            pagePos = Math.max(0, pages.size() - 1);
        } else {
            return false;
        }
        notifyPageState();
        return true;
    }

    private void notifyPageState() {
        if (waitingNext) {
            callback.onPageStateChanged(chapterPos + 1, 0, 0, false);
        } else {
            callback.onPageStateChanged(chapterPos, pagePos, pages.size(), pagePos == pages.size() - 1);
            // The current page counts as read, e.g. page index 2 of 8 gives 3 * 100 / 8 = 37.
            callback.onPageProgress(pages.isEmpty() ? 0 : (pagePos + 1) * 100 / pages.size());
        }
        pageView.invalidate();
    }

    public void setFictionBeans(List<FictionBean> beans) {
        // The list is copied, so later changes to the caller's list are not seen; the cursor is
        // not reset.
        fictionBeans = beans == null ? new ArrayList<>() : new ArrayList<>(beans);
        pageCache.clear();
    }

    public List<FictionBean> getFictionBeans() {
        return fictionBeans;
    }

    public int getChapterPos() {
        return chapterPos;
    }

    public int getPagePos() {
        return pagePos;
    }

    public int getPageCount() {
        return pages.size();
    }

    /** The chapter shown, or null while waiting for the next chapter (or before any). */
    public FictionBean getCurrentChapter() {
        if (waitingNext || chapterPos >= fictionBeans.size()) {
            return null;
        }
        return fictionBeans.get(chapterPos);
    }

    public TxtPage getCurrentPage() {
        if (waitingNext || pagePos >= pages.size()) {
            return null;
        }
        return pages.get(pagePos);
    }

    public boolean isLoaded() {
        return getCurrentPage() != null;
    }

    /** The text from the current page to the end of the chapter, for read-aloud. */
    public String getReadingText() {
        StringBuilder builder = new StringBuilder();
        // Joins the pages' text, so the offsets setReadAloudNumber receives count the same
        // characters, newlines included.
        for (int i = pagePos; i < pages.size() && !waitingNext; i++) {
            builder.append(pages.get(i).text);
        }
        return builder.toString();
    }

    /** Read-aloud started on the current page, this many characters in. */
    public void startReadAloud(int start) {
        readStartPage = pagePos;
        readOffset = start;
    }

    /** Read-aloud has reached this many characters past its start: turns to the page that holds them. */
    public void setReadAloudNumber(int number) {
        if (readStartPage < 0 || waitingNext) {
            return;
        }
        // Walks forward from the start page by whole page lengths, e.g. offset 10 plus 250 read,
        // with pages of 200 and 300 characters, gives position 260, which is past the first page,
        // so the second page is shown.
        int position = readOffset + number;
        int page = readStartPage;
        int passed = 0;
        while (page < pages.size() && position >= passed + pages.get(page).text.length()) {
            passed += pages.get(page).text.length();
            page++;
        }
        // Reading past the last page ends read-aloud and turns on: to the next loaded chapter, or
        // into the wait.
        if (page >= pages.size()) {
            readStartPage = -1;
            callback.onReadAloudDone();
            nextPage();
        } else if (page != pagePos) {
            pagePos = page;
            notifyPageState();
        }
    }

    void onTurnIntervalChanged(int intervalMs) {
        callback.onSpeedChanged(intervalMs);
    }

    public void setPageAnimation(PageAnimation.Mode mode) {
        pageView.setPageAnimation(mode);
    }

    /** Lays the text out again after a font or spacing change, keeping the reading position. */
    public void refresh() {
        // Sums the characters before the current page in the old layout, then finds the new page
        // holding that character; the loop stops at the last page, so the position never runs past
        // it.
        int position = 0;
        for (int i = 0; i < pagePos && i < pages.size(); i++) {
            position += pages.get(i).text.length();
        }
        pageCache.clear();
        // The cache is cleared even while waiting, so the next chapter is laid out with the new
        // settings when it arrives.
        if (waitingNext) {
            pageView.invalidate();
            return;
        }
        pages = pagesOf(chapterPos);
        int page = 0;
        int passed = 0;
        while (page < pages.size() - 1 && position >= passed + pages.get(page).text.length()) {
            passed += pages.get(page).text.length();
            page++;
        }
        pagePos = page;
        notifyPageState();
    }

    public void refreshTheme() {
        pageView.setBackgroundColor(ReadSettings.getInstance().getBackgroundColor());
        pageView.invalidate();
    }

    public void refreshPages() {
        refresh();
    }

    public void refreshIfVisible() {
        if (pageView.isShown()) {
            pageView.invalidate();
        }
    }

    /** Drops the loaded chapters (a chapter was picked from the catalogue and loads anew). */
    public void release() {
        // Clears the list in place, which also empties any list already returned by
        // getFictionBeans.
        fictionBeans.clear();
        pageCache.clear();
        pages = new ArrayList<>();
        chapterPos = 0;
        pagePos = 0;
        waitingNext = false;
        readStartPage = -1;
        callback.onPageCleared();
        pageView.invalidate();
    }
}
