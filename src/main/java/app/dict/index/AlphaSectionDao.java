/*
 * Declares loading every alpha section row as AlphaBean objects.
 */
package app.dict.index;

import com.bravano.vvportal.dict.content.bean.AlphaBean;

import java.util.List;

public interface AlphaSectionDao {
    List<AlphaBean> loadAlphaSections();
}
