/*
 * Draws justified text the same way as JusitifyTextview and also splits it into pages, leaving a
 * fixed-size gap after every linesPerPage * pageMultiplier lines. Each gap's starting baseline is
 * recorded in pageBreaks, and getAdPageNum counts how many full pages the current layout holds.
 * When needJustHeight is set, the next draw resizes the view to the drawn height and then passes
 * this view to the callback listener.
 */
package com.jm.fight.mi.view;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.jm.book.jinlinge.R;
import com.jm.fight.mi.util.Util;

import java.util.ArrayList;

public class JusitifyTextviewAd extends AppCompatTextView {

    public int currentY;
    /**
     * Defaults give a page of 13 * 3 = 39 lines; paging only happens while useExtraSpacing is also
     * true.
     */
    public int linesPerPage = 13;
    public int pageMultiplier = 3;
    public boolean skipPaging = false;
    public boolean pagingEnabled = true;
    private Util.CallBackListener callBackListener = null;

    private int viewWidth;
    private boolean needJustHeight = false;
    public boolean useExtraSpacing = true;
    public ArrayList<Integer> pageBreaks = new ArrayList<>();

    public JusitifyTextviewAd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void drawJustifiedLine(Canvas canvas, int start, String line, float lineWidth) {

        float x = 0;

        if (isIndented(start, line)) {
            canvas.drawText("  ", 0, currentY, getPaint());
            x += StaticLayout.getDesiredWidth("  ", getPaint());
            line = line.substring(2);
        }

        // The gap between the view width and the line's measured width is spread over the
        // characters left after any indent, less one pixel each.
        float d = (viewWidth - lineWidth) / (float) (line.length()) - 1.f;

        for (int i = 0; i < line.length(); i++) {
            // draw character
            String c = String.valueOf(line.charAt(i));
            float cWidth = StaticLayout.getDesiredWidth(c, getPaint());
            canvas.drawText(c, x, currentY, getPaint());
            x += cWidth + d;
        }
    }

    public boolean getNeedJustHeight(){
        return needJustHeight;
    }

    public int getAdPageNum() {
        Layout layout = getLayout();
        // Returns 0 before a layout exists or when linesPerPage is zero, which would otherwise
        // divide by zero.
        if(layout == null || linesPerPage == 0) return 0;

        // Integer division counts only full pages, e.g. 100 lines with the defaults give 100 / 39
        // = 2.
        return layout.getLineCount() / (linesPerPage * pageMultiplier);
    }

    public int getLineSpace(){
        if(useExtraSpacing)
            return (int) (getLineHeight() + (getTextSize() * 0.6f));
        return getLineHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        TextPaint textPaint = this.getPaint();
        textPaint.setColor(this.getCurrentTextColor());
        textPaint.drawableState = this.getDrawableState();

        viewWidth = getMeasuredWidth();

        String text = (String) getText();
        currentY = 0;
        currentY += getTextSize();

        Layout layout = getLayout();
        if(layout == null) return;

        int lineCount = 0;
        // pageBreaks is rebuilt from scratch on each draw so offsets from an earlier text or width
        // do not linger.
        pageBreaks.clear();
        for (int i = 0; i < layout.getLineCount(); i++) {
            lineCount += 1;
            int lineStart = layout.getLineStart(i);
            int lineEnd = layout.getLineEnd(i);
            String line = text.substring(lineStart, lineEnd);

            float lineWidth = StaticLayout.getDesiredWidth(text, lineStart, lineEnd, getPaint());

            if ( isJustifiable(line) && i < layout.getLineCount() - 1 ){
                drawJustifiedLine(canvas, lineStart, line, lineWidth);
            } else {
                canvas.drawText(line, 0, currentY, textPaint);
            }
            if (useExtraSpacing) {
                if(pagingEnabled && !skipPaging && lineCount % (linesPerPage*pageMultiplier) == 0 && i < layout.getLineCount() - 1) {
                    // after each full page, record its position and leave a gap for an ad block
                    pageBreaks.add(currentY);
                    // The double sum is narrowed back to int by the compound assignment, dropping
                    // any fraction.
                    currentY += (getLineSpace() * 1.2 + Util.getResourcesDimen(R.dimen.dp_337) + Util.getResourcesDimen(R.dimen.dp_2_5));
                } else {
                    currentY += getLineSpace();
                }
            }
            else
                currentY += getLineSpace();
        }
        if(getNeedJustHeight()){
            needJustHeight = false;
            // The listener is told only after setHeight, and only on the draw that consumed the
            // flag.
            setHeight(currentY);
            if(callBackListener != null){
                callBackListener.onComplete(this);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    public void setCallBackListener(Util.CallBackListener callBackListener) {
        this.callBackListener = callBackListener;
    }

    public void setNeedJustHeight(boolean needJustHeight) {
        this.needJustHeight = needJustHeight;
    }

    private boolean isIndented(int start, String line) {
        if (line.length() <= 3)
            return false;
        if (line.charAt(0) == ' ' && line.charAt(1) == ' ')
            return true;
        return false;
    }

    private boolean isJustifiable(String line) {
        if (line.length() == 0) return false;
        return (line.charAt(line.length() - 1) != '\n');
    }
}
