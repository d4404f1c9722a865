/*
 * Gives each entity DAO a shared implementation of BaseDao on top of an xUtils DbManager. Each
 * subclass constructor sets entityClass and idColumnName. init must be called before any other
 * method, because it fills db through DbHelper, and db is null until then. Most methods catch
 * DbException, print it and return false or null, so callers see a failure only as a missing
 * result. saveOrUpdate and saveOrUpdateAll rethrow it instead.
 */
package com.jalvatro.yipaiplay.dao.base;

import android.content.Context;

import com.jalvatro.yipaiplay.dao.entity.BaseBean;

import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

/**
 * T must be a BaseBean subclass for saveOrUpdateAll to work; the other methods only cast query
 * results to T.
 */
public abstract class BaseDaoImpl<T> implements BaseDao<T> {
    //数据库管理器
    public DbManager db=null;

    /**
     * Entity type used by the selector queries, deleteWhere and dropTable; each subclass
     * constructor sets it.
     */
    protected Class entityClass=null;

    /**
     * Column that saveOrUpdateAll compares with a bean's service id; when it is null, every item
     * is inserted without a lookup.
     */
    protected String idColumnName = null;

    /**
     * 初始化数据库操作
     */
    public void init(Context context) {
        //得到数据库
        db = DbHelper.getInstance().openDb(context);
    }

    public void saveOrUpdate(BaseBean baseBean) throws DbException {
        // Lets xUtils choose between insert and update; a DbException reaches the caller.
        db.saveOrUpdate(baseBean);
    }

    /**
     * 根据指定列删除数据
     * @param whereItem
     * @param value
     * @param id
     */
    public void deleteWhere(String whereItem,String value,String id){
        try {
            // The three arguments go to WhereBuilder.b in order as column, operator and value, so
            // the parameter named value carries the operator, e.g. deleteWhere("categoryid", "=",
            // "5").
            db.delete(this.entityClass, WhereBuilder.b(whereItem, value, id));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 批量保存或跟新
     * @param baseBeanList
     */
    public void saveOrUpdateAll(List<T> baseBeanList) throws DbException {

        // Each item is cast to BaseBean, so any other element type throws ClassCastException.
        for (T item : baseBeanList) {
            BaseBean b = (BaseBean) item;
            // If a stored row has idColumnName equal to the bean's service id, the bean takes that
            // row's local id, so saveOrUpdate overwrites that row instead of adding a second copy.
            if (b.getServiceId() != null&& idColumnName != null) {
                BaseBean baseBean = (BaseBean) db.selector(this.entityClass).where(idColumnName, "=", b.getServiceId()).findFirst();
                if(baseBean!=null){
                    b.setId(baseBean.getId());
                    db.saveOrUpdate(b);
                    continue;
                }
            }
            // With no service id, no id column or no match, the bean is inserted as new; an
            // exception part-way leaves the items before it already written.
            db.save(b);
        }
    }

    /**
     * 保存对象
     * @param t
     * @return
     */
    @Override
    public boolean save(Object t){
        // Returns true only when db.save completed; a DbException is printed and reported as
        // false.
        boolean flag = false;
        try {
            db.save(t);
            flag = true;
        }catch (DbException e){
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 根据某列某条件查询结果
     * @param where
     * @param whereItem
     * @param value
     * @return
     */
    public T findFirst2(String where, String whereItem, String value){
        T t = null;
        try{
            // Arguments are column, operator and value; returns the first match, or null when
            // nothing matches or the query fails; the cast to T is unchecked.
            t = (T) db.selector(this.entityClass).where(where, whereItem, value).findFirst();
        }catch (DbException e){
            e.printStackTrace();
        }
        return t;
    }

    /**
     * 更新
     * @param t
     */
    public void update(T t){
        try {
            // Failures are printed, not thrown, so the caller cannot tell whether the row changed.
            db.update(t);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据某列，某段件查出所有结果
     * @param where
     * @param whereItem
     * @param id
     * @return
     */
    @Override
    public List<T> findAll2(String where, String whereItem, String id) {
        List<T> result = null;
        try {
            // On DbException the result stays null.
            result=db.selector(this.entityClass).where(where,whereItem,id).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return result;
    }
    /**
     * 删除
     * @param object
     */
    public void delete(Object object){
        try {
            // Deletes the row for the given entity object; SysConfigDaoImpl uses this to remove a
            // whole config row.
            db.delete(object);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
    /**
     * 查询第一个匹配的记录
     * @param where
     * @param whereItem
     * @param id
     * @return
     */
    @Override
    public T findFirstMatch(String where, String whereItem, String id) {
        T result = null;
        try {
            // Runs the same query as findFirst2, with column, operator and value in that order.
            result =(T) db.selector(this.entityClass).where(where, whereItem, id).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 删除表单
     */
    @Override
    public void dropTable() {
        try {
            // Drops the whole table for entityClass, not just its rows; failures are printed and
            // ignored.
            db.dropTable(entityClass);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
