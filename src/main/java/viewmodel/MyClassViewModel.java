package viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.bravano.vvportal.training.datasource.TeachClassBean;

import java.util.List;

import app.parser.ApiClient;
import app.parser.ResponseParser;
import io.reactivex.disposables.CompositeDisposable;

/**
 * The signed-in teacher's classes, asked of the server on each load. A failed load gives null,
 * which leaves the rows on screen as they were.
 */
public class MyClassViewModel extends ViewModel {
    private final MutableLiveData<List<TeachClassBean>> classList = new MutableLiveData<>();
    private final CompositeDisposable disposables = new CompositeDisposable();

    public LiveData<List<TeachClassBean>> getClassList() {
        return classList;
    }

    public void loadData() {
        disposables.add(ApiClient.requestTeachClassList()
                .subscribe((reply, error) -> classList.postValue(error == null ? ResponseParser.getTeachClassList(reply) : null)));
    }

    @Override
    protected void onCleared() {
        disposables.dispose();
    }
}
