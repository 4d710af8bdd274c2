/*
 * Draws the tap-target prompt background as a rounded rectangle that encloses both the focal area
 * and the prompt text. prepare computes the full-size bounds and the focal centre. update fades
 * the colour and scales the bounds toward that centre by reveal progress. draw and contains both
 * work on the scaled bounds.
 */
package ch.rentevel.onboarding;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import uk.co.samuelwall.materialtaptargetprompt.extras.PromptBackground;
import uk.co.samuelwall.materialtaptargetprompt.extras.PromptOptions;
import uk.co.samuelwall.materialtaptargetprompt.extras.PromptUtils;

class FullAreaPromptBackground extends PromptBackground {
    /**
     * Paint used when drawing the shape.
     */
    Paint paint;

    /**
     * Colour alpha.
     * <p>Used to fade the prompt background.</p>
     */
    int baseColourAlpha;

    /**
     * Current bounds of the shape.
     */
    RectF bounds;

    /**
     * Base bounds of the shape.
     * <p>Used when scaling the shape.</p>
     */
    RectF baseBounds;

    /**
     * The prompt target centre.
     */
    PointF focalCentre;

    /**
     * Corner radii of the rounded background rectangle.
     */
    float rx, ry;

    FullAreaPromptBackground() {
        paint = new Paint();
        paint.setAntiAlias(true);

        bounds = new RectF();
        baseBounds = new RectF();
        focalCentre = new PointF();

        // The default corner radius is 2 dp converted with the system display density, e.g. 6 px
        // at density 3.
        float defaultCornerRadius = 2 *  Resources.getSystem().getDisplayMetrics().density;
        rx = defaultCornerRadius;
        ry = defaultCornerRadius;
    }

    public FullAreaPromptBackground setCornerRadius(float rx, float ry) {
        this.rx = rx;
        this.ry = ry;
        return this;
    }

    @Override
    public void setColour(int colour) {
        paint.setColor(colour);
        // setColor also sets alpha, which is kept as the full-opacity value that update scales
        // down.
        baseColourAlpha = Color.alpha(colour);
        paint.setAlpha(baseColourAlpha);
    }

    @Override
    public void prepare(PromptOptions options, boolean animating, Rect textBounds) {
        RectF focalBounds = options.getPromptFocal().getBounds();
        RectF textOuterBounds = options.getPromptText().getBounds();

        float padding = options.getTextPadding();

        // The bottom edge is taken from whichever element lies below the other
        float top;
        float bottom;
        // When the text starts above the focal, the text gives the top edge and the focal the
        // bottom; otherwise the reverse. Top and left get one padding, bottom and right two. For
        // example, focal 100–200, text 220–300 and padding 10 give top 90 and bottom 320.
        if (textOuterBounds.top < focalBounds.top) {
            top = textOuterBounds.top - padding;
            bottom = focalBounds.bottom + 2.0f * padding;
        } else {
            top = focalBounds.top - padding;
            bottom = textOuterBounds.bottom + 2.0f * padding;
        }
        float left = Math.min(textOuterBounds.left - padding, focalBounds.left - padding);
        float right = Math.max(textOuterBounds.right + 2.0f * padding, focalBounds.right + 2.0f * padding);

        baseBounds.set(left, top, right, bottom);
        focalCentre.x = focalBounds.centerX();
        focalCentre.y = focalBounds.centerY();
    }

    @Override
    public void update(PromptOptions options, float textRevealProgress, float backgroundRevealProgress) {
        // Opacity follows background reveal (base 200 at progress 0.5 gives 100), while size
        // follows text reveal.
        int alpha = (int) (baseColourAlpha * backgroundRevealProgress);
        paint.setAlpha(alpha);

        PromptUtils.scale(focalCentre, baseBounds, bounds, textRevealProgress, false);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRoundRect(bounds,  rx,
                ry,
                paint);
    }

    @Override
    public boolean contains(float x, float y) {
        // Hit testing uses the current scaled bounds, so a partly revealed background accepts
        // touches only within its present size.
        return bounds.contains(x, y);
    }
}
