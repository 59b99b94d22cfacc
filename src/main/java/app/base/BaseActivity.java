/*
 * Empty abstract base over AppCompatActivity that adds no members.
 */
package app.base;

import androidx.core.app.AppCompatActivity;

public abstract class BaseActivity extends AppCompatActivity {
}
