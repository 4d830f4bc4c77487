/*
 * Declares listing, adding and wiping LessonClick records.
 */
package app.reading.store;

import java.util.List;

public interface LessonClickDao {

	List<LessonClick> getAll();

	void insert(LessonClick record);

	void clear();
}
