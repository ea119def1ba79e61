/*
 * A fastjson TypeReference subclass that fixes the parse target to an insertion-ordered map of
 * keys to Region objects.
 */
package app.video.ui;

import com.alibaba.fastjson.TypeReference;

import java.util.LinkedHashMap;

import app.home.model.Region;

public class DistrictTypeReference extends TypeReference<LinkedHashMap<String, Region>> {

    public DistrictTypeReference(RecordPresenter presenter) {
        super();
    }
}
