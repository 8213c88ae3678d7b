/*
 * Marker annotations for the slots of SmartGeneralTopAppBar: which composables fill its title and
 * which its navigation icon. They carry no behaviour.
 */
package mx.lorneno.library.ui.component.generalTopAppBar

@Target(AnnotationTarget.FUNCTION, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.PROPERTY)
annotation class SmartGeneralTopAppBarTitle

@Target(AnnotationTarget.FUNCTION, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.PROPERTY)
annotation class SmartGeneralTopAppBarNavigationAction
