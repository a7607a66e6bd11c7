package aboutus

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import `in`.ralmerio.hindi.calendar.lanvomex.R

/**
 * The About us screen: title is a string resource id, content the text itself.
 */
class AboutUsViewModel(application: Application) : AndroidViewModel(application) {
    val title: LiveData<Int> = MutableLiveData(R.string.about_us)
    val content: LiveData<String> = MutableLiveData(application.getString(R.string.about_us_text))
}
