/*
 * Receives the project for HomeActivity and stores its title, project_id, id and create_time in
 * PreferenceStore, where startOrderPreview later reads the title, project_id and id; the title is
 * also shown on screen. Failures are only logged.
 */
package com.obdavex.app.easymoney.activity;

import com.obdavex.app.easymoney.http.ResultCallback;
import com.obdavex.app.easymoney.log.LogUtil;
import com.obdavex.app.easymoney.model.entity.basis.ProjectManagerEntity;
import com.obdavex.app.easymoney.prefs.PreferenceStore;

class ProjectManagerCallback extends ResultCallback<ProjectManagerEntity> {
    final HomeActivity activity;

    ProjectManagerCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ProjectManagerEntity projectManagerEntity) {
        // With null data nothing is stored or shown, so the keys keep their earlier values and
        // projectTitle stays as it was.
        if(projectManagerEntity.getData() != null) {
            activity.projectTitle = projectManagerEntity.getData().getTitle();
            String project_id = projectManagerEntity.getData().getProject_id();
            String id =projectManagerEntity.getData().getId();
            String create_time = projectManagerEntity.getData().getCreate_time();
            PreferenceStore.getInstance().putString("id", id);
            PreferenceStore.getInstance().putString("project_id", project_id);
            PreferenceStore.getInstance().putString("create_time", create_time);
            // The title is stored under the key easymoney, which startOrderPreview reads as the
            // order title.
            PreferenceStore.getInstance().putString("easymoney",activity.projectTitle);
            activity.easymoneyText.setText(activity.projectTitle);
        }
        LogUtil.error("空", "空");

    }

    @Override
    public void onFailure(String message, String detail) {
        LogUtil.error(HomeActivity.class.getSimpleName(), detail);
    }
}
