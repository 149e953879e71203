/*
 * Gives typed access to the project form's views by id, looked up in the fragment's view on each
 * read. requireView throws when the fragment has no view.
 */
package kotlinx.android.synthetic.main.family_fragment_project

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.family.lighting.R
import com.tuya.smart.family.lighting.view.ItemView

/**
 * The views of layout family_fragment_project, found in the fragment's view.
 */
val Fragment.rvBuilding: RecyclerView get() = requireView().findViewById(R.id.rvBuilding)
/**
 * tvSave, scrollView and itName share their names with the area-manage package. A file that
 * star-imports both packages gets an ambiguity and has to import these by name.
 */
val Fragment.tvSave: TextView get() = requireView().findViewById(R.id.tvSave)
val Fragment.scrollView: View get() = requireView().findViewById(R.id.scrollView)
val Fragment.tvDelete: TextView get() = requireView().findViewById(R.id.tvDelete)
val Fragment.tvName: TextView get() = requireView().findViewById(R.id.tvName)
val Fragment.itName: ItemView get() = requireView().findViewById(R.id.itName)
val Fragment.itAddress: ItemView get() = requireView().findViewById(R.id.itAddress)
val Fragment.itLeader: ItemView get() = requireView().findViewById(R.id.itLeader)
val Fragment.itMobile: ItemView get() = requireView().findViewById(R.id.itMobile)
val Fragment.itControl: ItemView get() = requireView().findViewById(R.id.itControl)
