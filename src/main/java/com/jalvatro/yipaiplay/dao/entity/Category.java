/*
 * Holds one category record, of which only eleven fields carry xUtils Column annotations and are
 * bound to the local table; the rest live in memory only. Categories can be arranged as a tree
 * through parentId and the subCategorys list, though nothing in the class keeps the two
 * consistent. The service id maps onto categoryid in both directions, getParams yields null, and
 * every String setter trims its input.
 */
package com.jalvatro.yipaiplay.dao.entity;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "com_jalvatro_yipaiplay_dao_entity_Category")
public class Category extends BaseBean {

    /**
     * Backs the service id; it must be non-null before getServiceId, since unboxing null there
     * throws NullPointerException.
     */
    @Column(name = "categoryid")
    private Integer categoryid;

    /**
     * Stored as a column while subCategorys is not, so after loading from the table only parentId
     * links a category to another.
     */
    @Column(name = "parentId")
    private Integer parentId;

    @Column(name = "categoryname")
    private String  categoryname;

    /**
     * No Column annotation, so xUtils does not store level; the same holds for every field here
     * without one, such as categorytypeid, createtime and the meta texts.
     */
    private Short level;

    @Column(name = "seq")
    private Integer seq;

    private Integer categorytypeid;

    private Integer productcount;

    @Column(name = "status")
    private Short status;

    private Date   createtime;

    private Integer createby;

    private Date   updatetime;

    private Integer updateby;

    private String  categorycode;

    private Short isfrontmenu;

    private String  categorydescription;

    /**
     * One of the few flags stored in the table, along with isHadChild and status; isfrontmenu
     * above is not.
     */
    @Column(name = "ydIsfrontmenu")
    private Short ydIsfrontmenu;

    @Column(name = "isHadChild")
    private Short isHadChild;
    
    /**
     * Starts at 0 instead of null, so a newly built Category returns 0 from getDeleted until
     * setDeleted changes it, even to null. It also has no Column annotation.
     */
    private Short deleted = 0;

    /**
     * Null until setSubCategorys is called, and not a column, so rows read back from the table
     * leave it null.
     */
    private List<Category> subCategorys;

    @Column(name = "enCategoryname")
    private String enCategoryname;

    @Column(name = "bdCategoryname")
    private String bdCategoryname;

    private String enCategorydescription;

    private String bdCategorydescription;

    private String metadescription;

    private String enMetadescription;

    private String bdMetadescription;

    private String metakeyword;

    private String enMetakeyword;

    private String bdMetakeyword;

    private String imageurl;

    private Integer membershiplevel;

    private String  templatepath;

    @Column(name = "ydImageurl")
    private String ydImageurl;

    @Column(name = "categorypath")
    private String categorypath;

    public String getBdCategorydescription() {
        return bdCategorydescription;
    }

    public String getBdCategoryname() {
        return bdCategoryname;
    }

    public String getBdMetadescription() {
        return bdMetadescription;
    }

    public String getBdMetakeyword() {
        return bdMetakeyword;
    }

    public String getCategorycode() {
        return categorycode;
    }

    public String getCategorydescription() {
        return categorydescription;
    }

    public Integer getCategoryid() {
        return categoryid;
    }

    public String getCategoryname() {
        return categoryname;
    }

    public String getCategorypath() {
        return categorypath;
    }

    public Integer getCategorytypeid() {
        return categorytypeid;
    }

    public Integer getCreateby() {
        return createby;
    }

    public Date getCreatetime() {
        return createtime;
    }

    public Short getDeleted() {
        return deleted;
    }

    public String getEnCategorydescription() {
        return enCategorydescription;
    }

    public String getEnCategoryname() {
        return enCategoryname;
    }

    public String getEnMetadescription() {
        return enMetadescription;
    }

    public String getEnMetakeyword() {
        return enMetakeyword;
    }

    public String getImageurl() {
        return imageurl;
    }

    public Short getIsHadChild() {
        return isHadChild;
    }

    public Short getIsfrontmenu() {
        return isfrontmenu;
    }

    public Short getLevel() {
        return level;
    }

    public Integer getMembershiplevel() {
        return membershiplevel;
    }

    public String getMetadescription() {
        return metadescription;
    }

    public String getMetakeyword() {
        return metakeyword;
    }

    /**
     * Returns null rather than a map, so callers of getParams on a category must handle a null
     * result.
     */
    @Override
    public Map<String, String> getParams() {
        return null;
    }

    public Integer getParentId() {
        return parentId;
    }

    public Integer getProductcount() {
        return productcount;
    }

    public Integer getSeq() {
        return seq;
    }

    /**
     * Unboxes categoryid and widens it, e.g. 12 becomes 12L.
     */
    @Override
    public Long getServiceId() {
        return new Long(categoryid);
    }

    public Short getStatus() {
        return status;
    }

    public List<Category> getSubCategorys() {
        return subCategorys;
    }

    public String getTemplatepath() {
        return templatepath;
    }

    public Integer getUpdateby() {
        return updateby;
    }

    public Date getUpdatetime() {
        return updatetime;
    }

    public String getYdImageurl() {
        return ydImageurl;
    }

    public Short getYdIsfrontmenu() {
        return ydIsfrontmenu;
    }

    public void setBdCategorydescription(String bdCategorydescription) {
        // The expression wraps onto the next line but is the same null-safe trim as the other
        // setters: "  Shoes " becomes "Shoes".
        this.bdCategorydescription = bdCategorydescription == null ? null : bdCategorydescription
            .trim();
    }

    public void setBdCategoryname(String bdCategoryname) {
        this.bdCategoryname = bdCategoryname == null ? null : bdCategoryname.trim();
    }

    public void setBdMetadescription(String bdMetadescription) {
        this.bdMetadescription = bdMetadescription == null ? null : bdMetadescription.trim();
    }

    public void setBdMetakeyword(String bdMetakeyword) {
        this.bdMetakeyword = bdMetakeyword == null ? null : bdMetakeyword.trim();
    }

    public void setCategorycode(String categorycode) {
        this.categorycode = categorycode == null ? null : categorycode.trim();
    }

    public void setCategorydescription(String categorydescription) {
        this.categorydescription = categorydescription == null ? null : categorydescription.trim();
    }

    public void setCategoryid(Integer categoryid) {
        this.categoryid = categoryid;
    }

    public void setCategoryname(String categoryname) {
        this.categoryname = categoryname == null ? null : categoryname.trim();
    }

    public void setCategorypath(String categorypath) {
        // categorypath is both trimmed and stored in the table, so padded input is saved without
        // its surrounding spaces.
        this.categorypath = categorypath == null ? null : categorypath.trim();
    }

    public void setCategorytypeid(Integer categorytypeid) {
        this.categorytypeid = categorytypeid;
    }

    public void setCreateby(Integer createby) {
        this.createby = createby;
    }

    public void setCreatetime(Date createtime) {
        this.createtime = createtime;
    }

    public void setDeleted(Short deleted) {
        // Accepts null, which replaces the 0 set by the field initializer.
        this.deleted = deleted;
    }

    public void setEnCategorydescription(String enCategorydescription) {
        this.enCategorydescription = enCategorydescription == null ? null : enCategorydescription
            .trim();
    }

    public void setEnCategoryname(String enCategoryname) {
        this.enCategoryname = enCategoryname == null ? null : enCategoryname.trim();
    }

    public void setEnMetadescription(String enMetadescription) {
        this.enMetadescription = enMetadescription == null ? null : enMetadescription.trim();
    }

    public void setEnMetakeyword(String enMetakeyword) {
        this.enMetakeyword = enMetakeyword == null ? null : enMetakeyword.trim();
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl == null ? null : imageurl.trim();
    }

    public void setIsHadChild(Short isHadChild) {
        this.isHadChild = isHadChild;
    }

    public void setIsfrontmenu(Short isfrontmenu) {
        this.isfrontmenu = isfrontmenu;
    }

    public void setLevel(Short level) {
        this.level = level;
    }

    public void setMembershiplevel(Integer membershiplevel) {
        this.membershiplevel = membershiplevel;
    }

    public void setMetadescription(String metadescription) {
        this.metadescription = metadescription == null ? null : metadescription.trim();
    }

    public void setMetakeyword(String metakeyword) {
        this.metakeyword = metakeyword == null ? null : metakeyword.trim();
    }

    public void setParentId(Integer parentId) {
        this.parentId = parentId;
    }

    public void setProductcount(Integer productcount) {
        this.productcount = productcount;
    }

    public void setSeq(Integer seq) {
        this.seq = seq;
    }

    /**
     * Narrows with intValue, so 12L gives 12 while a value above Integer.MAX_VALUE wraps to its
     * low 32 bits; a null id throws NullPointerException.
     */
    @Override
    public void setServiceId(Long id) {
        this.categoryid = id.intValue();
    }

    public void setStatus(Short status) {
        this.status = status;
    }

    public void setSubCategorys(List<Category> subCategorys) {
        // Stores the caller's list reference itself, so later changes to that list show through
        // getSubCategorys.
        this.subCategorys = subCategorys;
    }

    public void setTemplatepath(String templatepath) {
        this.templatepath = templatepath == null ? null : templatepath.trim();
    }

    public void setUpdateby(Integer updateby) {
        this.updateby = updateby;
    }

    public void setUpdatetime(Date updatetime) {
        this.updatetime = updatetime;
    }

    public void setYdImageurl(String ydImageurl) {
        // Trimmed like the other text fields, and one of the few URLs stored as a column; imageurl
        // is not.
        this.ydImageurl = ydImageurl == null ? null : ydImageurl.trim();
    }

    public void setYdIsfrontmenu(Short ydIsfrontmenu) {
        this.ydIsfrontmenu = ydIsfrontmenu;
    }
}
