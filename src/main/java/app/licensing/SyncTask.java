/*
 * A unit of work for an executor that runs one named operation: "download", "put" or "delete". All
 * tasks share CloudSync.lastError. Once it is set, every later task does nothing, and any
 * exception a task hits is stored there instead of thrown, so call always returns null. The
 * constructor must match the operation: download needs a file, and put needs a workspace and a
 * file.
 */
package app.licensing;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.databean.Workspace;

import java.io.File;
import java.util.concurrent.Callable;

class SyncTask implements Callable {
	String operation;
	Workspace workspace;
	File file;
	CloudSync.RemoteFile listener;

	SyncTask(String operation, CloudSync.RemoteFile listener) {
		this.operation = operation;
		this.listener = listener;
	}
	SyncTask(String operation, Workspace workspace, File file, CloudSync.RemoteFile listener) {
		this.operation = operation;
		this.workspace = workspace;
		this.file = file;
		this.listener = listener;
	}
	SyncTask(String operation, CloudSync.RemoteFile listener, File file) {
		this.operation = operation;
		this.file = file;
		this.listener = listener;
	}

	public Void execute() {
		// After one task has failed, the remaining queued tasks skip their work.
		if (CloudSync.lastError != null) return null;
		try {
			switch (operation) {
			 case "download":
				 long dt  = file.lastModified(); // dt in millis since 1970
				 long dt2 = listener.getRemoteTimestamp();
				 // Applies the download only when the local file is older than the remote one,
				 // with both times passed through toComparableTime first. When the times are
				 // equal, the local file is kept.
				 if (CommonUtil.toComparableTime(dt) < CommonUtil.toComparableTime(dt2)) {
					 listener.applyDownload(file);
				 }
				 else
					 CommonUtil.logger.warning("MWCloud::SyncTask() ignoring download since the local file has been modified");
				 break;
			 case "put":
				 CloudSync.uploadFile(workspace, file, listener);
				 break;
			 case "delete":
				 listener.applyDelete();
				 break;
			 default:
				 System.err.println("undefined operation: "+ operation);
			}
		} catch (Exception e) {
			CloudSync.lastError = e;
		}
		return null;
	}

	@Override
	public Object call() {
		return execute();
	}

}
