/*
 * Checks LocationHistoryDb through the Robolectric app context. Places saved under one type come
 * back newest first and are kept once each. They stay apart from other types, and a query returns
 * at most six. The helpers build a Location from a single area id and read that id back through
 * getProvince, so the asserts compare plain id lists.
 */
package com.welrora.farmingcloud.util;

import static org.junit.Assert.assertEquals;

import com.welrora.farmingcloud.App;
import com.welrora.farmingcloud.model.Location;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocationHistoryDbTest {

    private static Location place(String id) {
        Location.LocationInfo info = new Location.LocationInfo();
        info.setAreaID(id);
        info.setAreaName("地区" + id);
        return new Location(Collections.singletonList(info));
    }

    private static List<String> ids(List<Location> locations) {
        List<String> ids = new ArrayList<>();
        for (Location location : locations) {
            ids.add(location.getProvince().getAreaID());
        }
        return ids;
    }

    @Test
    public void keepsEachPlaceOnceNewestFirstAndShowsAtMostSix() throws Exception {
        LocationHistoryDb db = new LocationHistoryDb(App.getInstance());
        // a fresh install saves before any query
        db.saveLocationHistory(2, place("1"));
        // Pauses of more than a second sit between the saves whose order is asserted; the loop at
        // the end has none because only the count is checked there.
        Thread.sleep(1100);
        db.saveLocationHistory(2, place("2"));
        // Saved under type 3, so it must not appear in the type 2 query below.
        db.saveLocationHistory(3, place("9"));
        assertEquals(java.util.Arrays.asList("2", "1"), ids(db.queryLocationHistory(2)));

        Thread.sleep(1100);
        // Saving an id already stored moves it to the front instead of adding a second entry, so
        // the list stays two long.
        db.saveLocationHistory(2, place("1"));
        assertEquals(java.util.Arrays.asList("1", "2"), ids(db.queryLocationHistory(2)));

        for (int i = 10; i < 20; i++) {
            db.saveLocationHistory(2, place(String.valueOf(i)));
        }
        // Twelve distinct ids (1, 2 and 10 to 19) now exist under type 2, yet the query returns
        // only six.
        assertEquals(6, db.queryLocationHistory(2).size());
    }
}
