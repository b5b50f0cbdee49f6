/*
 * Holds one local image found by the media scan: its media id, file path, thumbnail path and a
 * selected flag that callers toggle; id and thumbnail path can be set but are not read back by any
 * method here.
 */
package org.zendanor.localimageselectlib.data;

/**
 * 本地图片实体类
 */
public class ImageItem {
    private String id;
    private String path;
    private String thumbnailPath;
    // selection state
    private boolean selected = false;

    public String getPath() {
        return path;
    }

    public void setId(final String id) {
        this.id = id;
    }

    public void setSelected(final boolean selected) {
        this.selected = selected;
    }

    public void setPath(final String path) {
        this.path = path;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * May receive null when the scan finds no thumbnail for this image.
     */
    public void setThumbnailPath(final String path) {
        this.thumbnailPath = path;
    }
}
