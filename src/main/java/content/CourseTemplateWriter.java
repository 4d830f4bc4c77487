package content;

import com.bravano.vvportal.BaseApplication;
import com.bravano.vvportal.database.ClassroomDatabase;

import java.util.ArrayList;
import java.util.List;

import app.db.SecondaryDbConnection;
import course.CourseTemplate;

/**
 * Stores the expand templates of a course page's sidebar. They go where the course templates
 * live, ClassroomDatabase's course_expand_template (a template id replaces its older row), not
 * into the caller's viewer.db connection.
 */
public class CourseTemplateWriter {

    public static void save(SecondaryDbConnection conn, int courseId, List<? extends CourseTemplate> templates) {
        if (templates == null || templates.isEmpty()) return;
        ClassroomDatabase.getInstance(BaseApplication.instance).courseTemplateDao().insert(new ArrayList<>(templates));
    }
}
