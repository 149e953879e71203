/*
 * Each property calls findViewById on the fragment's view every time it is read, with nothing
 * cached. requireView throws when the fragment has no view, such as before onCreateView or after
 * onDestroyView.
 */
package kotlinx.android.synthetic.main.family_fragment_area_manage

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.family.lighting.R
import com.tuya.smart.family.lighting.view.ItemView

/**
 * The views of layout family_fragment_area_manage, found in the fragment's view.
 */
val Fragment.rvArea: RecyclerView get() = requireView().findViewById(R.id.rvArea)
val Fragment.tvSave: TextView get() = requireView().findViewById(R.id.tvSave)
val Fragment.scrollView: View get() = requireView().findViewById(R.id.scrollView)
val Fragment.itName: ItemView get() = requireView().findViewById(R.id.itName)
