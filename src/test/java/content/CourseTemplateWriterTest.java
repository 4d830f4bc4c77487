package content;

import static org.junit.Assert.assertEquals;

import com.bravano.vvportal.BaseApplication;
import com.bravano.vvportal.database.ClassroomDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import course.CourseTemplate;

@RunWith(RobolectricTestRunner.class)
public class CourseTemplateWriterTest {

    @Test
    public void aCoursePagesTemplatesAreFoundByTheirIds() {
        CourseTemplateWriter.save(null, 5, Arrays.asList(new CourseTemplate(5, 71, "Intro", 1, 1, 2, "<p>hi</p>", null),
                new CourseTemplate(5, 72, "Notes", 2, 1, 2, "", null)));
        CourseTemplateWriter.save(null, 5, Collections.singletonList(new CourseTemplate(5, 71, "Intro 2", 1, 1, 2, "", null)));
        List<CourseTemplate> found = ClassroomDatabase.getInstance(BaseApplication.instance).courseTemplateDao().findByTemplateIds(Arrays.asList(71, 72));
        assertEquals(2, found.size());
        assertEquals("Intro 2", found.get(0).templateId == 71 ? found.get(0).templateName : found.get(1).templateName);
    }
}
