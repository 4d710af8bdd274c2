// Stand-in for TextDrawable (not served): only the members the app calls. Named in the README.
package com.amulyakhare.textdrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
/** Stand-in: TextDrawable.builder().beginConfig().textColor(int).endConfig().buildRound(String,int). */
public class TextDrawable extends ShapeDrawable {
  private final String text; private final int color; private final int textColor;
  /**
   * The library draws the text over the shape; this stub stores text and textColor but draws only
   * the oval filled with color.
   */
  private TextDrawable(String text, int color, int textColor) { super(new OvalShape()); this.text = text; this.color = color; this.textColor = textColor; getPaint().setColor(color); }
  public static IShapeBuilder builder() { return new Builder(); }
  public interface IConfigBuilder { IConfigBuilder textColor(int color); IShapeBuilder endConfig(); }
  public interface IShapeBuilder { IConfigBuilder beginConfig(); TextDrawable buildRound(String text, int color); }
  public static class Builder implements IConfigBuilder, IShapeBuilder {
    private int textColor = 0xffffffff;
    public IConfigBuilder beginConfig() { return this; }
    public IConfigBuilder textColor(int color) { this.textColor = color; return this; }
    public IShapeBuilder endConfig() { return this; }
    public TextDrawable buildRound(String text, int color) { return new TextDrawable(text, color, textColor); }
  }
}
