/*
 * Extends BrowserParams with the settings of a page shown in a dialog: size, position, theme,
 * gravity, background, ratios, an id, post content and several flags. It is the argument of both
 * dialog methods in SdkHandlerInterface. As a subclass of a Serializable class it is serialized
 * together with the base fields, so any field added must itself be serializable.
 */
package net.elririx.android.jsbridge;

/**
 * 在对话窗口中打开网页的参数
 */
public class BrowserDialogParams extends BrowserParams {

    /**
     * Dialog size and position in whole numbers; like every int field here they start at 0 until
     * set.
     */
    private int dialogWidth;
    private int dialogHeight;
    private int dialogLeft;
    private int dialogTop;
    private int dialogTheme;
    private int dialogGravity;
    private int dialogBackground;
    private String dialogId;
    /**
     * Ratios are held as doubles, starting at 0.0 until set.
     */
    private double widthRatio;
    private double heightRatio;
    /**
     * Post content type and JSON text, kept apart from the base class's postData, which is what
     * HandlerProxy.openPage sends.
     */
    private String postContentType;
    private String postContentJson;
    private int level;
    private int top;
    private int right;
    private int bottom;
    private int left;
    private int selectItemId;
    private String drawAnimId;
    private boolean urlVisibilitySwitchEnable;

    /**
     * sdkId and sdkVersion are final in BrowserParams, so they can only be given here, at
     * construction.
     */
    public BrowserDialogParams(int sdkId, int sdkVersion) {
        super(sdkId, sdkVersion);
    }

    public int getDialogWidth() {
        return dialogWidth;
    }

    public void setDialogWidth(int dialogWidth) {
        this.dialogWidth = dialogWidth;
    }

    public int getDialogHeight() {
        return dialogHeight;
    }

    public void setDialogHeight(int dialogHeight) {
        this.dialogHeight = dialogHeight;
    }

    public int getDialogLeft() {
        return dialogLeft;
    }

    public void setDialogLeft(int dialogLeft) {
        this.dialogLeft = dialogLeft;
    }

    public int getDialogTop() {
        return dialogTop;
    }

    public void setDialogTop(int dialogTop) {
        this.dialogTop = dialogTop;
    }

    public int getDialogTheme() {
        return dialogTheme;
    }

    public void setDialogTheme(int dialogTheme) {
        this.dialogTheme = dialogTheme;
    }

    public int getDialogGravity() {
        return dialogGravity;
    }

    public void setDialogGravity(int dialogGravity) {
        this.dialogGravity = dialogGravity;
    }

    public int getDialogBackground() {
        return dialogBackground;
    }

    public void setDialogBackground(int dialogBackground) {
        this.dialogBackground = dialogBackground;
    }

    public String getDialogId() {
        return dialogId;
    }

    public void setDialogId(String dialogId) {
        this.dialogId = dialogId;
    }

    public double getWidthRatio() {
        return widthRatio;
    }

    public void setWidthRatio(double widthRatio) {
        this.widthRatio = widthRatio;
    }

    public double getHeightRatio() {
        return heightRatio;
    }

    public void setHeightRatio(double heightRatio) {
        this.heightRatio = heightRatio;
    }

    public void setPostContentType(String postContentType) {
        this.postContentType = postContentType;
    }

    public void setPostContentJson(String postContentJson) {
        this.postContentJson = postContentJson;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public void setRight(int right) {
        this.right = right;
    }

    public void setBottom(int bottom) {
        this.bottom = bottom;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public void setSelectItemId(int selectItemId) {
        this.selectItemId = selectItemId;
    }

    public void setDrawAnimId(String drawAnimId) {
        this.drawAnimId = drawAnimId;
    }

    public void setUrlVisibilitySwitchEnable(boolean urlVisibilitySwitchEnable) {
        this.urlVisibilitySwitchEnable = urlVisibilitySwitchEnable;
    }
}
