package app.reading.store;

import java.util.List;

/**
 * Viewer study rows keyed by tid. ViewerStudyDaoImpl runs the SQL behind each method.
 */
public interface ViewerStudyDao {

	List<String> getTids();

	// earliest record of the tid by actTime
	ViewerStudy findFirstByTid(String tid);

	// latest record of the tid by actTime
	ViewerStudy findLatestByTid(String tid);

	void insert(ViewerStudy record);

	int deleteAll();

	void markStep1Send();
}
