package com.selvevan;

import android.os.AsyncTask;

class ManagerTask extends AsyncTask<String, String, String> {
		final SelvevanManager manager;

		ManagerTask(SelvevanManager manager) {
			this.manager = manager;
		}

		@Override
		protected String doInBackground(String... params) {
			manager.updateAdconfig();
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
		}
	}
