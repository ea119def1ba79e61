/*
 * Serializable district row mapped to table DistrictInfo with five string columns. The primary key
 * id uses AssignType.BY_MYSELF, and parentId is stored as plain text like the other fields.
 */
package app.home.model;

import java.io.Serializable;

import org.lorsanex.footstone.db.annotation.Column;
import org.lorsanex.footstone.db.annotation.PrimaryKey;
import org.lorsanex.footstone.db.annotation.Table;
import org.lorsanex.footstone.db.enums.AssignType;

@Table("DistrictInfo")
public class District implements Serializable {

    @Column("id")
    @PrimaryKey(AssignType.BY_MYSELF)
    public String id;

    @Column("name")
    public String name;

    @Column("code")
    public String code;

    @Column("parentId")
    public String parentId;

    @Column("postalCode")
    public String postalCode;
}
