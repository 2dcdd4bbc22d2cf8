/*
 * Draws a TextView's text itself, line by line, stretching each wrapped line to the full view
 * width by adding space after every character, while empty lines and lines ending in a newline are
 * drawn at natural spacing. onDraw walks the lines of the layout TextView already built, measures
 * each one, and either draws it directly or hands it to drawJustifiedLine, which reads the shared
 * lineY baseline field. A leading two-space indent is drawn unstretched before the rest of the
 * line is spread.
 */
package com.tormetra.publiccode.noveltranscode.view;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class JustifyTextView extends AppCompatTextView {
	/**
	 * Baseline y of the line being drawn; onDraw resets and advances it and drawJustifiedLine
	 * reads it, so it is only valid during onDraw.
	 */
	private int lineY;
	private int viewWidth;
	
	public JustifyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		TextPaint paint = getPaint();
		paint.setColor(getCurrentTextColor());
		paint.drawableState = getDrawableState();
		viewWidth = getMeasuredWidth();
		String text = getText().toString();
		// The first baseline sits one text size below the top, then moves down by getLineHeight
		// for each line.
		lineY = 0;
		lineY += getTextSize();
		Layout layout = getLayout();
		
		try {
			// 遍历绘制每一行:参考TextView#onDraw和Layout#drawText
			for (int i = 0; i < layout.getLineCount(); i++) {
				int lineStart = layout.getLineStart(i);
				int lineEnd = layout.getLineEnd(i);
				String line = text.substring(lineStart, lineEnd);
				
				//参考TextView#onDraw和Layout#drawText 注意lineEnd处
				float width = StaticLayout.getDesiredWidth(text, lineStart, lineEnd, getPaint());
				
				// Lines ending in '\n' close a paragraph and keep natural spacing; wrapped lines
				// are justified.
				if (shouldJustifyLine(line)) {
					drawJustifiedLine(canvas, lineStart, line, width);
				} else {
					canvas.drawText(line, 0.0f, lineY, paint);
				}
				
				lineY += getLineHeight();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onLayout(boolean changed, int i, int j, int k, int l) {
		super.onLayout(changed, i, j, k, l);
	}
	
	/**
	 * 绘制两端对齐的一行字符串
	 *
	 * @param canvas    绘制使用的Canvas
	 * @param lineStart 行首字符的位置
	 * @param line      字符串
	 * @param width     字符串在屏幕上的宽度
	 */
	private void drawJustifiedLine(Canvas canvas, int lineStart, String line, float width) {
		float xOffset = 0.0f;
		if (startsWithIndent(lineStart, line)) {
			canvas.drawText("  ", xOffset, lineY, getPaint());
			xOffset += StaticLayout.getDesiredWidth("  ", getPaint());
			line = line.substring(2);
		}
		
		// 每个字符之后追加的间距
		float d = (viewWidth - width) / line.length() - 1.0f;
		
		// Example of the gap d: viewWidth 300, width 240 and a 20-character line give 60 / 20 - 1
		// = 2 px added after each character.
		for (int k = 0; k < line.length(); k++) {
			String s = String.valueOf(line.charAt(k));
			float dCharWidth = StaticLayout.getDesiredWidth(s, getPaint());
			canvas.drawText(s, xOffset, lineY, getPaint());
			xOffset += dCharWidth + d;
		}
	}
	
	/**
	 * 该行是否应该两端对齐
	 */
	private boolean shouldJustifyLine(String line) {
		// Empty lines are kept out of drawJustifiedLine, whose gap divides by the line length.
		return line.length() != 0 && line.charAt(line.length() - 1) != '\n';
	}
	
	/**
	 * 该行是否是一个自然段的起始行
	 *
	 * @param lineStart 行首字符的位置
	 * @param line      字符串
	 * @return boolean
	 */
	private boolean startsWithIndent(int lineStart, String line) {
		// A length over 3 guarantees that line.substring(2) still leaves at least one character.
		// That keeps the divisor in d above zero.
		return line.length() > 3 && line.charAt(0) == ' ' && line.charAt(1) == ' ';
	}
}
