/*
 * Multi-type list entity that carries a video as a raw JSON string, and can be serialized.
 */
package app.home.model;

import java.io.Serializable;

import org.lorsanex.footstone.adapter.entity.MultiItemEntity;

public class VideoItemEntity extends MultiItemEntity implements Serializable {
    public String videoJson;
}
