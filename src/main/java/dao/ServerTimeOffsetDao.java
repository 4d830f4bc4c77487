/*
 * Declares storing and reading a server-time and local-time pair.
 */
package dao;

import com.bravano.vvportal.dict.main.data.bean.ServerTimeOffset;

public interface ServerTimeOffsetDao {
    void insert(ServerTimeOffset serverTimeOffset);
    ServerTimeOffset get();
}
