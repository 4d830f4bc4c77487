/*
 * Adapts a list of trainings to rows that show the training name and, when showGrade is set, the
 * name of its class. setNewData and setGrades each replace their list and redraw every row. The
 * class name is looked up at bind time by matching group ids, so the grades may arrive before or
 * after the trainings.
 */
package com.bravano.vvportal.training;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.touchv.a4AECy2.R;

import com.bravano.vvportal.training.datasource.UserGradeTrainingWithLessons;
import com.bravano.vvportal.training.datasource.UserGradeWithTrainingsAndLessons;

import java.util.ArrayList;
import java.util.List;

/**
 * The learn list: one row per training, with its name and the name of the class it belongs to.
 */
public class LearnAdapter extends RecyclerView.Adapter<LearnAdapter.TrainingHolder> {
    private final Activity activity;
    private final boolean showGrade;
    private List<UserGradeTrainingWithLessons> data;
    private List<UserGradeWithTrainingsAndLessons> grades;

    public LearnAdapter(List<UserGradeTrainingWithLessons> data, Activity activity, boolean showGrade) {
        // Keeps the given list itself, not a copy; null becomes an empty list so getItemCount and
        // onBindViewHolder never see null.
        this.data = data == null ? new ArrayList<>() : data;
        this.activity = activity;
        this.showGrade = showGrade;
    }

    public void setNewData(List<UserGradeTrainingWithLessons> data) {
        this.data = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    public void setGrades(List<UserGradeWithTrainingsAndLessons> grades) {
        this.grades = grades;
        notifyDataSetChanged();
    }

    /**
     * Scans the grades in order and returns the first whose group id equals the training's. For a
     * training in group 7 with grades in groups 3 and 7, the second grade's name is returned. No
     * grades, no training or no match gives an empty string.
     */
    private String gradeNameOf(UserGradeTrainingWithLessons item) {
        if (grades != null && item.training != null) {
            for (UserGradeWithTrainingsAndLessons grade : grades) {
                if (grade.me != null && grade.me.getGroupId() == item.training.getGroupId()) return grade.me.getGroupName();
            }
        }
        return "";
    }

    @NonNull
    @Override
    public TrainingHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself.
        return new TrainingHolder(LayoutInflater.from(activity).inflate(R.layout.item_learn_training, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TrainingHolder holder, int position) {
        UserGradeTrainingWithLessons item = data.get(position);
        holder.tvName.setText(item.training == null ? "" : item.training.getTrainingName());
        // The text is set on every bind, even to empty, so a recycled row never keeps an earlier
        // row's class.
        holder.tvGrade.setText(showGrade ? gradeNameOf(item) : "");
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class TrainingHolder extends RecyclerView.ViewHolder {
        final TextView tvName;
        final TextView tvGrade;

        TrainingHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_learn_training_name);
            tvGrade = itemView.findViewById(R.id.tv_learn_training_grade);
        }
    }
}
