package dao;

import com.bravano.vvportal.dict.main.data.bean.DictFavBean;

import java.util.List;

/** The dictionary favourites (DictFavBean table), keyed for lookup by paramEId. */
public interface DictFavDao {
    void insert(DictFavBean bean);

    List<DictFavBean> getAll();

    /** Returns null when no favourite has this paramEId. */
    DictFavBean getByParamEId(String paramEId);

    void deleteByParamEId(String paramEId);

    void deleteAll();
}
