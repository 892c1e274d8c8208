/*
 * Maps organization name and mid pairs to the LiteOrm table "organ" with an auto-increment _id
 * key. The COL_ constants repeat the @Column names for code that builds queries. refreshData
 * clears the table and refills it from a JSON array, in place of the deprecated OrganizationDB.
 */
package com.cyvonex.entity.auth;

import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;
import com.cyvonex.util.MyApplication;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 机构表结构
 */

@Table("organ")
public class OrganizationListItem {

    /**
     * 自增的id，表主键
     */
    @Column("_id")
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    private long id;

    /**
     * 机构名字段
     */
    @Column("_name")
    private String name;

    /**
     * 机构memId值
     */
    @Column("_mid")
    private String mid;

    /**
     * 机构name
     */
    public static final String COL_NAME = "_name";

    /**
     * 机构mid值
     */
    public static final String COL_MID = "_mid";

    /**
     * 行id
     */
    public static final String COL_ID = "_id";

    public OrganizationListItem(){}

    public OrganizationListItem(String name, String mid) {
        this.name = name;
        this.mid = mid;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    /**
     * 刷新机构入库操作
     * @param dataArray 接口返回值
     */
    public static void refreshData(JSONArray dataArray){
        // A null or empty array leaves the stored rows untouched. Any other array first clears the
        // whole table.
        if (dataArray == null || dataArray.length() == 0) return;
        LiteOrm db_helper = LiteOrm.newSingleInstance(MyApplication.getApplication(),"organ.db");
        db_helper.delete(OrganizationListItem.class);
        List<OrganizationListItem> list = new ArrayList<>();
        JSONObject object;
        int len = dataArray.length();
        // For example, the array [{"name":"A","mid":"1"}, 5] gives a single row, name "A" and mid
        // "1". The number 5 is not an object and is skipped.
        for (int i = 0; i < len; i++){
            object = dataArray.optJSONObject(i);
            // An element that is not an object names no organization and is skipped. A missing
            // name or mid key becomes "" through optString, never null.
            if (object == null) {
                continue;
            }
            list.add(new OrganizationListItem(object.optString("name"), object.optString("mid")));
        }
        // All rows go in through one insert call on the list, and _id is filled by the
        // AUTO_INCREMENT key.
        db_helper.insert(list);
    }
}
