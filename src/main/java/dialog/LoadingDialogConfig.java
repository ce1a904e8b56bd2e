/*
 * Plain settings read by LoadingDialog.showLoading: width and height are minimum sizes, size is
 * the spinner's square edge, and spacing is the gap above the message.
 */
package dialog;

/**
 * Look of the loading dialog (sizes in dp, colours as ARGB).
 */
public class LoadingDialogConfig {
    public boolean cancelable;
    public int backgroundColor;
    public int progressColor;
    public int strokeWidth;
    public int trackColor;
    public int spacing;
    public int textColor;
    public int textSize;
    public int paddingLeft;
    public int paddingTop;
    public int paddingRight;
    public int paddingBottom;
    public int cornerRadius;
    public int size;
    public int width;
    public int height;
}
