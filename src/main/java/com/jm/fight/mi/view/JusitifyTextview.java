/*
 * Draws its text itself instead of calling the base onDraw, taking line breaks from the view's
 * Layout and stretching each line across the measured width by adding the same extra advance after
 * every character. The last line and lines ending in a newline are drawn unstretched at the left
 * edge. The baseline moves down by line height plus 0.6 of the text size when useExtraSpacing is
 * set. Calling setNeedJustHeight(true) makes the next draw resize the view to the height it drew.
 */
package com.jm.fight.mi.view;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

public class JusitifyTextview extends AppCompatTextView {

    private int lineY;
    private int viewWidth;
    private boolean needJustHeight = false;
    public boolean useExtraSpacing = true;

    public JusitifyTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void drawJustifiedLine(Canvas canvas, int start, String line, float lineWidth) {

        float x = 0;

        // Lines starting with two spaces draw those spaces unstretched. Both spaces are
        // dropped, so drawing resumes at the third character.
        if (isIndented(start, line)) {
            canvas.drawText("  ", 0, lineY, getPaint());
            x += StaticLayout.getDesiredWidth("  ", getPaint());
            line = line.substring(2);
        }

        // Extra advance per character, traced: viewWidth 300, lineWidth 280 and 10 characters give
        // 20 / 10 - 1 = 1 pixel; lineWidth still includes any dropped indent spaces.
        float d = (viewWidth - lineWidth) / (float) (line.length()) - 1.f;

        for (int i = 0; i < line.length(); i++) {
            // draw character
            String c = String.valueOf(line.charAt(i));
            float cWidth = StaticLayout.getDesiredWidth(c, getPaint());
            canvas.drawText(c, x, lineY, getPaint());
            x += cWidth + d;
        }
    }

    public boolean getNeedJustHeight(){
        return needJustHeight;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        TextPaint textPaint = this.getPaint();
        textPaint.setColor(this.getCurrentTextColor());
        textPaint.drawableState = this.getDrawableState();

        viewWidth = getMeasuredWidth();

        // The cast needs the text set as a plain String; styled text would throw
        // ClassCastException.
        String text = (String) getText();
        lineY = 0;
        // The first baseline sits one text size below the top.
        lineY += getTextSize();

        Layout layout = getLayout();
        if(layout == null) return;

        for (int i = 0; i < layout.getLineCount(); i++) {

            int lineStart = layout.getLineStart(i);
            int lineEnd = layout.getLineEnd(i);
            String line = text.substring(lineStart, lineEnd);

            float lineWidth = StaticLayout.getDesiredWidth(text, lineStart, lineEnd, getPaint());

            if ( isJustifiable(line) && i < layout.getLineCount() - 1 ) {
                drawJustifiedLine(canvas, lineStart, line, lineWidth);
            } else {
                canvas.drawText(line, 0, lineY, textPaint);
            }
            // Example: line height 40 and text size 30 advance the baseline by 40 + 18 = 58.
            if (useExtraSpacing)
                lineY += (int) (getLineHeight() + (getTextSize() * 0.6f));
            else
                lineY += getLineHeight();
        }
        if(getNeedJustHeight()){
            // The flag is cleared before setHeight so the redraw that the resize causes does not
            // set the height again.
            needJustHeight = false;
            setHeight(lineY);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    public void setNeedJustHeight(boolean needJustHeight) {
        this.needJustHeight = needJustHeight;
    }

    private boolean isIndented(int start, String line) {
        // Lines of three characters or fewer never count as indented.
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
