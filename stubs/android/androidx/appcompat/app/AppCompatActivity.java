package androidx.appcompat.app;

import androidx.fragment.app.FragmentActivity;

/**
 * Stand-in for androidx.appcompat.app.AppCompatActivity. The app uses nothing of it beyond the
 * FragmentActivity it extends; the framework theme draws its widgets.
 */
public class AppCompatActivity extends FragmentActivity {
}
