/*
 * Runs DbManager on the database Robolectric provides, with a plain Application. It covers save,
 * count, builder queries, lookup by id, update and delete on two model classes. All steps share
 * one manager in order, each relying on the rows the earlier ones left.
 */
package org.lorsanex.footstone.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import app.home.model.District;
import app.home.model.UserInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.lorsanex.footstone.App;
import org.lorsanex.footstone.db.assit.QueryBuilder;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DbManagerTest {

    static District district(String id, String name, String parentId) {
        District d = new District();
        d.id = id;
        d.name = name;
        d.parentId = parentId;
        return d;
    }

    @Test
    public void storesQueriesUpdatesAndDeletesAnnotatedModels() {
        App.init(RuntimeEnvironment.getApplication());
        // Clearing the singleton makes getInstance build a new manager instead of reusing one from
        // another test.
        DbManager.instance = null;
        DbManager db = DbManager.getInstance();

        // Four districts: two with parent 0 and two under id 1.
        db.save(Arrays.asList(district("1", "Zhejiang", "0"), district("2", "Anhui", "0"),
                district("11", "Hangzhou", "1"), district("12", "Ningbo", "1")));
        assertEquals(4, db.queryCount(District.class));

        // Saving a stored key replaces the row instead of adding one.
        db.save(district("12", "Ningbo City", "1"));
        assertEquals(4, db.queryCount(District.class));

        // Sorting by name ascending puts Anhui before Zhejiang, the reverse of the order they were
        // saved in.
        List<District> roots = db.query(QueryBuilder.create(District.class).where("parentId = ?", "0").appendOrderAscBy("name"));
        assertEquals(Arrays.asList("Anhui", "Zhejiang"), names(roots));
        // The clause with no space before = still matches both children of 1.
        List<District> children = db.query(QueryBuilder.create(District.class).where("parentId= ?", "1"));
        assertEquals(2, children.size());
        // A value that looks like SQL stays a value.
        assertEquals(0, db.query(QueryBuilder.create(District.class).where("parentId = ?", "0' OR '1'='1")).size());

        assertEquals("Hangzhou", db.queryById("11", District.class).name);
        // An int id finds the same row as its string form, here district 12, whose parent is 1.
        assertEquals("1", db.queryById(12, District.class).parentId);

        UserInfo user = new UserInfo();
        user.uid = 42;
        user.nickname = "old";
        db.save(user);
        user.nickname = "new";
        // update returns the number of rows changed, one for uid 42.
        assertEquals(1, db.update(user));
        assertEquals("new", db.queryById("42", UserInfo.class).nickname);

        // Deleting by class removes every District row, so the lookup of 11 then returns null.
        db.delete(District.class);
        assertEquals(0, db.queryCount(District.class));
        assertNull(db.queryById("11", District.class));
    }

    static List<String> names(List<District> list) {
        List<String> names = new ArrayList<>();
        for (District d : list) {
            names.add(d.name);
        }
        return names;
    }
}
