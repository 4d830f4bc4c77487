/*
 * Declares reading one ApiRecord from the api table and storing one.
 */
package app.reading.store;

public interface ApiDao {

	ApiRecord getApi();

	void insert(ApiRecord record);
}
