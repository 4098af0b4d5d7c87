/*
 * Builds a vertical five-color LinearGradient for the shape each time it is resized, running from
 * the top edge to the bottom edge.
 */
package app.ui4;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;

public final class GradientShaderFactory extends ShapeDrawable.ShaderFactory {
    public final int color0;
    public final int color1;
    public final int color2;
    public final int color3;
    public final int color4;

    public GradientShaderFactory(int color0, int color1, int color2, int color3, int color4) {
        super();
        this.color0 = color0;
        this.color1 = color1;
        this.color2 = color2;
        this.color3 = color3;
        this.color4 = color4;
    }

    @Override
    public final Shader resize(int width, int height) {
        // Both endpoints share x = width / 2, so color changes only with y; for height 200 the
        // five colors sit at y = 0, 40, 100, 160 and 200, and CLAMP repeats the end colors outside
        // that span.
        float centerX = width / 2.0f;
        return new LinearGradient(centerX, 0.0f, centerX, height, new int[]{this.color0, this.color1, this.color2, this.color3, this.color4}, new float[]{0.0f, 0.2f, 0.5f, 0.8f, 1.0f}, Shader.TileMode.CLAMP);
    }
}
