/*
 * Binds one row of a course-choice list to a ChangeCourseSelectEntity (the row's own course) and
 * to an ObservableField that holds the currently chosen entity. Each setter stores its value in an
 * inherited field, sets a bit in dirtyFlags and requests a rebind. The framework later calls
 * executeBindings, which reads and clears the bits and pushes only the view values those bits
 * affect. The course drives the title, the description label and a row of difficulty icons.
 * Comparing the course with the field's value drives the selected look of the row. Changes inside
 * the observed field arrive through onFieldChange once setSelectedCourseField has registered it.
 */
package app.databinding;

import android.graphics.Typeface;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.zenvaro.jd100.R;
import com.dalbevel.model.ChangeCourseSelectEntity;
import app.common.ShapeBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ChangeCourseSelectItemBinding extends CourseSelectBinding {

    /**
     * No included layouts, so mapBindings resolves only views in this layout.
     */
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        // Only the badge text view is looked up by id, and it lands in slot 12; the other slots
        // are filled from views the layout tags for binding.
        viewsWithIds.put(R.id.tag_badge_tv, 12);
    }

    private final FrameLayout rootFrame;
    private final ConstraintLayout rootLayout;
    private final AppCompatImageView statusIcon;
    private final AppCompatImageView lockIcon;
    private final AppCompatImageView arrowIcon;
    private final AppCompatImageView checkIcon;
    private final AppCompatImageView badgeIcon;
    private final AppCompatImageView tagIcon;
    private final AppCompatImageView markIcon;
    /**
     * Bit 1 means the observed field or its contents changed, bit 2 means selectedCourse changed,
     * and bit 4 means a full rebind.
     */
    private long dirtyFlags = -1L;

    public ChangeCourseSelectItemBinding(DataBindingComponent bindingComponent, View root) {
        // Maps the inflated tree into 13 slots, 0 through 12, before the private constructor casts
        // each slot to its view type.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, includes, viewsWithIds));

    }
    private ChangeCourseSelectItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 4, 5, 12 and 3 become the inherited textView, container, tag badge view and
        // textView3. The 1 reserves one observable-listener slot, which the selected-course field
        // uses.
        super(bindingComponent, root, 1, (AppCompatTextView) bindings[4], (LinearLayout) bindings[5], (AppCompatTextView) bindings[12], (AppCompatTextView) bindings[3]);
        this.textView.setTag(null);
        this.container.setTag(null);
        this.rootFrame = (FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[1];
        this.rootLayout.setTag(null);
        this.statusIcon = (AppCompatImageView) bindings[10];
        this.statusIcon.setTag(null);
        this.lockIcon = (AppCompatImageView) bindings[11];
        this.lockIcon.setTag(null);
        this.arrowIcon = (AppCompatImageView) bindings[2];
        this.arrowIcon.setTag(null);
        this.checkIcon = (AppCompatImageView) bindings[6];
        this.checkIcon.setTag(null);
        this.badgeIcon = (AppCompatImageView) bindings[7];
        this.badgeIcon.setTag(null);
        this.tagIcon = (AppCompatImageView) bindings[8];
        this.tagIcon.setTag(null);
        this.markIcon = (AppCompatImageView) bindings[9];
        this.markIcon.setTag(null);
        this.textView3.setTag(null);
        // Links the root view to this binding so the binding can later be looked up from the view.
        setRootTag(root);
        // Schedules a first full bind so every view gets a value even if no variable is ever set.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces all bits with 4, which both masks 6 and 7 match, so the next pass
            // recomputes every view.
            this.dirtyFlags = 4L;
        }

        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings still has work to do.
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the only registration, made by setSelectedCourseField, so every other id
        // is reported as not handled.
        switch(localFieldId) {
            case 0:
                return this.onEntityFieldChanged((ObservableField)object, fieldId);
            default:
                return false;
        }
    }

    private boolean onEntityFieldChanged(ObservableField<ChangeCourseSelectEntity> entityField, int fieldId) {
        // Only field id 0 sets bit 1. Other property ids of the field return false, and no rebind
        // follows.
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 1L;
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Copies and clears the bits under the lock, so a change made during this pass sets
            // fresh bits for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        // Reads both variables once, so the whole pass works from one consistent pair.
        ChangeCourseSelectEntity selectCourse = this.selectedCourse;
        ObservableField<ChangeCourseSelectEntity> fieldEntityField = this.selectedCourseField;
        String descString = null;
        String titleString = null;
        boolean hintVisible = false;
        boolean hasDifficulty = false;
        int statusVisible = 0;
        int itemVisible = 0;
        int markVisible = 0;
        int tagVisible = 0;
        int lockVisible = 0;
        int badgeVisible = 0;
        int backgroundColor = 0;
        int textViewColor = 0;
        float strokeWidth = 0.0F;
        int arrowVisible = 0;
        Typeface typeface0 = null;
        // Mask 7 runs this block for any change. Mask 6 recomputes course-derived values only when
        // the course changed or everything was invalidated. A change to the field alone leaves
        // them at their defaults, and only the selected look below is reapplied.
        if ((dirtyFlags & 7L) != 0L) {
            if ((dirtyFlags & 6L) != 0L) {
                Integer difficublt = null;
                if (selectCourse != null) {
                    descString = selectCourse.getDescription();
                    titleString = selectCourse.getTitle();
                    difficublt = selectCourse.difficult();
                }

                // A null course leaves descString null, so the row then counts as having no
                // description.
                hintVisible = descString == null;
                // safeUnbox turns a null difficulty into 0, which hides the container and every
                // difficulty icon.
                int difficult = ViewDataBinding.safeUnbox(difficublt);
                if ((dirtyFlags & 6L) != 0L) {
                    if (hintVisible) {
                        dirtyFlags |= 268435456L;
                    } else {
                        dirtyFlags |= 134217728L;
                    }
                }

                // One icon per difficulty step
                boolean aboveFour = difficult > 4;
                // Each icon appears once the difficulty passes its own threshold. For example,
                // difficulty 3 shows the container and check icon (above 0), the badge (above 1)
                // and the tag icon (above 2). The mark, status and lock icons (above 3, 4 and 5)
                // stay gone.
                hasDifficulty = difficult > 0;
                boolean aboveThree = difficult > 3;
                boolean aboveTwo = difficult > 2;
                boolean aboveFive = difficult > 5;
                boolean aboveOne = difficult > 1;
                if ((dirtyFlags & 6L) != 0L) {
                    if (aboveFour) {
                        dirtyFlags |= 262144L;
                    } else {
                        dirtyFlags |= 131072L;
                    }
                }

                if ((dirtyFlags & 6L) != 0L) {
                    if (hasDifficulty) {
                        dirtyFlags |= 256L;
                        dirtyFlags |= 1048576L;
                    } else {
                        dirtyFlags |= 128L;
                        dirtyFlags |= 524288L;
                    }
                }

                if ((dirtyFlags & 6L) != 0L) {
                    if (aboveThree) {
                        dirtyFlags |= 67108864L;
                    } else {
                        dirtyFlags |= 33554432L;
                    }
                }

                if ((dirtyFlags & 6L) != 0L) {
                    if (aboveTwo) {
                        dirtyFlags |= 4194304L;
                    } else {
                        dirtyFlags |= 2097152L;
                    }
                }

                if ((dirtyFlags & 6L) != 0L) {
                    if (aboveFive) {
                        dirtyFlags |= 16777216L;
                    } else {
                        dirtyFlags |= 8388608L;
                    }
                }

                if ((dirtyFlags & 6L) != 0L) {
                    if (aboveOne) {
                        dirtyFlags |= 4096L;
                    } else {
                        dirtyFlags |= 2048L;
                    }
                }

                // 0 is View.VISIBLE and 8 is View.GONE, so hidden icons take no space in the
                // layout.
                statusVisible = aboveFour ? 0 : 8;
                itemVisible = hasDifficulty ? 0 : 8;
                markVisible = aboveThree ? 0 : 8;
                tagVisible = aboveTwo ? 0 : 8;
                lockVisible = aboveFive ? 0 : 8;
                badgeVisible = aboveOne ? 0 : 8;
            }

            // The item is selected when it is the entity held by the observable field
            ChangeCourseSelectEntity fieldEntity = null;
            // A null field counts as holding null.
            if (fieldEntityField != null) {
                fieldEntity = fieldEntityField.get();
            }

            // This is a reference comparison, not equals. An equal but distinct instance is not
            // selected, and a null course against a null or empty field counts as selected.
            boolean isSelected = fieldEntity == selectCourse;
            if ((dirtyFlags & 7L) != 0L) {
                if (isSelected) {
                    dirtyFlags |= 64L;
                    dirtyFlags |= 1024L;
                    dirtyFlags |= 16384L;
                    dirtyFlags |= 65536L;
                    dirtyFlags |= 1073741824L;
                } else {
                    dirtyFlags |= 32L;
                    dirtyFlags |= 512L;
                    dirtyFlags |= 8192L;
                    dirtyFlags |= 32768L;
                    dirtyFlags |= 536870912L;
                }
            }

            if (isSelected) {
                // A selected row uses a fixed ARGB int here, while an unselected row uses the
                // white colour resource.
                backgroundColor = -1510401;
            } else {
                backgroundColor = getColorFromResource(this.rootLayout, R.color.white);
            }

            if (isSelected) {
                // A selected row uses colorPrimary for this colour and an unselected row uses
                // white.
                textViewColor = getColorFromResource(this.rootLayout, R.color.colorPrimary);
            } else {
                textViewColor = getColorFromResource(this.rootLayout, R.color.white);
            }

            if (isSelected) {
                // The width is 1 when selected and 0 otherwise.
                strokeWidth = 1.0F;
            } else {
                strokeWidth = 0.0F;
            }

            if (isSelected) {
                // The arrow is shown only on the selected row.
                arrowVisible = 0;
            } else {
                arrowVisible = 8;
            }

            // The title is bold on the selected row and normal on the others.
            typeface0 = Typeface.defaultFromStyle(isSelected ? Typeface.BOLD : Typeface.NORMAL);
        }

        // Bit 134217728 was set above only for a non-null description, so descEmpty is true at
        // this point just for an empty string. A null description is handled through hintVisible
        // below.
        boolean descEmpty = (dirtyFlags & 134217728L) != 0L
                && (descString != null ? descString.length() : 0) == 0;

        // Any positive difficulty replaces the label text with the fixed prefix string, so the
        // description itself is shown only for a difficulty of 0 or less.
        if ((dirtyFlags & 6L) != 0L) {
            if (hasDifficulty) {
                descString = "难度:";
            }
        } else {
            // Without a course change descString is cleared, but it is not applied, because
            // setText below runs only under mask 6.
            descString = null;
        }

        int difficultViewVisible;
        if ((dirtyFlags & 6L) != 0L) {
            if (hintVisible) {
                descEmpty = true;
            }

            if ((dirtyFlags & 6L) != 0L) {
                if (descEmpty) {
                    dirtyFlags |= 16L;
                } else {
                    dirtyFlags |= 8L;
                }
            }

            // The label is gone whenever the description is null or empty, even if the prefix was
            // chosen. For example, difficulty 2 with description "" hides it.
            difficultViewVisible = descEmpty ? 8 : 0;
        } else {
            difficultViewVisible = 0;
        }

        // Course-derived values are pushed only under mask 6, so a change to the field alone never
        // touches the texts or the difficulty icons.
        if ((dirtyFlags & 6L) != 0L) {
            TextViewBindingAdapter.setText(this.textView, descString);
            this.textView.setVisibility(difficultViewVisible);
            // The container and the check icon share one visibility, shown for any difficulty
            // above 0.
            this.container.setVisibility(itemVisible);
            this.statusIcon.setVisibility(statusVisible);
            this.lockIcon.setVisibility(lockVisible);
            this.checkIcon.setVisibility(itemVisible);
            this.badgeIcon.setVisibility(badgeVisible);
            this.tagIcon.setVisibility(tagVisible);
            this.markIcon.setVisibility(markVisible);
            TextViewBindingAdapter.setText(this.textView3, titleString);
        }

        if ((dirtyFlags & 7L) != 0L) {
            // The selection-dependent colours and width go to ShapeBindingAdapter.setShape,
            // together with the px_4 dimension read from resources. Every other argument is 0,
            // 0.0F or null.
            ShapeBindingAdapter.setShape(this.rootLayout, 0, backgroundColor, textViewColor, strokeWidth, 0.0F, 0.0F,
                    this.rootLayout.getResources().getDimension(R.dimen.px_4), 0.0F,
                    0.0F, 0.0F, 0.0F, null, null, null, 0, 0, null, null, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F,
                    0.0F, 0.0F, 0.0F, 0.0F, 0, null, 0, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, null, null,
                    null, 0, 0, null, null, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0, null,
                    0, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, null, null, null, 0, 0, null, null, 0.0F, 0.0F,
                    0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0, null, 0, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F,
                    0.0F, 0.0F, 0.0F, null, null, null, 0, 0, null, null, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F,
                    0.0F, 0.0F, 0.0F, 0.0F, 0, null, 0, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, null, null,
                    null, 0, 0, null, null, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0, null,
                    0, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, null, null, null, 0, 0, null, null, 0.0F, 0.0F,
                    0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0, null, 0, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F,
                    0.0F, 0.0F, 0.0F, null, null, null, 0, 0, null, null, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F,
                    0.0F, 0.0F, 0.0F, 0.0F, null, null, null, null, null, null, null);
            // The arrow and the title typeface run under mask 7 because a change to the field
            // alone can flip the selection.
            this.arrowIcon.setVisibility(arrowVisible);
            this.textView3.setTypeface(typeface0);
        }

    }

    @Override
    public void setSelectedCourse(ChangeCourseSelectEntity selectedCourse) {
        // Only the flag update is locked. The reference is stored before the lock.
        this.selectedCourse = selectedCourse;
        synchronized(this) {
            // Bit 2 recomputes the course-derived values and the selected look.
            this.dirtyFlags |= 2L;
        }

        // Notifies property listeners first, then schedules the rebind that applies the new
        // course.
        this.notifyPropertyChanged(86);
        super.requestRebind();
    }

    @Override
    public void setSelectedCourseField(ObservableField<ChangeCourseSelectEntity> selectedCourseField) {
        // updateRegistration moves the observer at local id 0 to the new field, so later changes
        // inside it reach onFieldChange.
        this.updateRegistration(0, selectedCourseField);
        this.selectedCourseField = selectedCourseField;
        synchronized(this) {
            // Bit 1 alone reapplies only the selected look, not the texts or the difficulty icons.
            this.dirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(141);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        boolean variableSet = true;
        // Matches the id against the generated BR constants. A value of the wrong type throws
        // ClassCastException, and an unknown id returns false.
        if (com.zenvaro.jd100.BR.selectedCourse == variableId) {
            setSelectedCourse((ChangeCourseSelectEntity) variable);
        } else if (com.zenvaro.jd100.BR.selectedCourseField == variableId) {
            setSelectedCourseField((ObservableField) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
