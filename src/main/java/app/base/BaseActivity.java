/*
 * A shared AppCompatActivity subclass that adds nothing of its own.
 */
package app.base;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
}
